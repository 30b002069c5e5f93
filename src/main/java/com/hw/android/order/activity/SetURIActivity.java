/*
 * Edits and checks the server address, then logs in and syncs the seller, location-fund and
 * DC-location lists. A syntax-valid address is written into the library state and checked with
 * getLibName. The result returned under request code 65535 either saves the session and starts the
 * sync, or reloads the stored session after a failed login. startSync is static so other screens
 * can run the same three-request sync behind a progress dialog.
 */
package com.hw.android.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hw.android.order.R;
import com.hw.android.order.component.DelEditText;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.order.data.bean.LocFund;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.order.data.bean.Param;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.StringUtils;

import java.net.URI;
import java.util.List;

public class SetURIActivity extends BaseActivity {

	/**
	 * Static so the three result callbacks started by startSync can reach the step counter made
	 * for that run; each startSync call replaces it.
	 */
	static SyncStepCounter uriSyncTask;

	private DelEditText uriEdit;
	private String uriText;

	public static void startSync(final Context context,
			final Runnable runnable) {
		DialogHelper.showProgress(context, "同步数据中");

		// The counter holds the completion runnable for this run; it is created before the three
		// requests start.
		uriSyncTask = new SyncStepCounter(new SyncDoneRunnable(context, runnable));

		OrderApi.INSTANCE.getSeller(new SellersResultCallback(context));
		OrderApi.INSTANCE.getLocFund(new LocFundResultCallback(context));
		OrderApi.INSTANCE.getDCLocation(new DcLocationResultCallback(context));
	}

	// 移除馆藏地或经费已不存在的订购明细
	static void removeInvalidDetails(LocFund[] funds, List list) {
		if (!ObjectUtils.isEmpty(list)) {
			for (int i = list.size() - 1; i >= 0; i--) {
				// A detail stays only if its location matches a LocFund code and its fund matches
				// a key in that LocFund's fund pairs; failing either check removes it.
				int index = ObjectUtils.indexOfFieldValue(funds, "code", ((OrderDetail) list.get(i)).getLoc());
				if (index == -1) {
					list.remove(i);
				} else if (ObjectUtils.indexOfFieldValue(funds[index].getFund().getPairs(), "key",
						((OrderDetail) list.get(i)).getFund()) == -1) {
					list.remove(i);
				}
			}
		}
	}

	private static boolean isValidUri(final String uri) {
		boolean result = true;
		if (StringUtils.isEmpty(uri))
			result = false;
		else {
			// Only a syntax check: URI.create throws IllegalArgumentException on a malformed
			// string, which becomes false. No request is made here.
			try {
				URI.create(uri + App.instance.getString(R.string.uri_path_getLibName));
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	LibState libState = App.instance.getLibState();

	final void restoreSession() {
		// Reloads the library state and sub-library values last written by saveSession, replacing
		// both this field and the App copy.
		libState = (LibState) BlobStore.instance
				.get("libState");

		App.instance.setLibState(libState);

		App.instance.setSubLibs((Param[])BlobStore.instance.get("subLibs"));
		App.instance.setSubLibCode((String)BlobStore.instance.get("subLibCode"));

		App.refreshSubLibFlag();
	}

	static void saveSession() {
		BlobStore.instance.update(
				"libState", App.instance.getLibState());

		// Without sub-libraries, an empty array and an empty code are stored, so restoreSession
		// never reads stale sub-library values.
		if (App.hasSubLibs) {
			BlobStore.instance.put("subLibs", App.instance.getSubLibs());
			BlobStore.instance.put("subLibCode", App.instance.getSubLibCode());
		} else {
			BlobStore.instance.put("subLibs", new Param[0]);
			BlobStore.instance.put("subLibCode", "");
		}

		App.refreshSubLibFlag();
	}

	final void startLogin() {
		startSync(this, new UriNavigateRunnable(this));
	}

	@Override
	protected final void handleBack() {
		switch (requestType) {
		// On the first-run screen back exits the whole process, since nothing comes before it.
		case 0:
			System.exit(0);
			break;
		case 1:
			// Writes the address captured in onCreate back to the App library state, discarding an
			// edit that was applied but not confirmed.
			App.instance.getLibState().setUri(uriText);
			finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 65535:
			if (resultCode == RESULT_OK) {
				saveSession();
				startLogin();
			} else {
				restoreSession();
				DialogHelper.dismissProgress();
				DialogHelper.showToast(this, "登录失败");
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		String uri = uriEdit.getText().toString();

		if (!isValidUri(uri)) {
			DialogHelper.showToast(this, "服务器地址格式不正确！");
		} else {
			// The address is written into the library state before the check request, so the
			// request can use the new address.
			libState.setUri(uri);
			OrderApi.INSTANCE.getLibName(new UriSyncResultCallback(this), currentActivity);
		}
	}

	@Override
	protected void onCreate(final Bundle savedState) {
		super.initLayout(savedState, R.layout.set_uri);
		setHeaderTitle("设置服务器地址");

		// On first run the back icon is hidden; back still exits through handleBack.
		if (requestType == 0) {
			ImageView imageCloseButton = (ImageView) this.findViewById(R.id.imgBack);
			imageCloseButton.setVisibility(View.INVISIBLE);
		}

		// Saved so a later back press can restore it.
		this.uriText = libState.getUri();

		this.uriEdit = (DelEditText) findViewById(R.id.txt);
		this.uriEdit.setCallback(new SetUriRightClickListener(this));
		this.uriEdit.setHint("请输入服务器地址");
		this.uriEdit.setText(uriText);
	}

}
