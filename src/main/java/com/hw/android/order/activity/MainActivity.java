/*
 * Main menu with four tiles: purchasing, count, transfer and barcode collection. Each tile's icon
 * resource id doubles as its menu id. onMenuClick checks that the data a feature needs is present;
 * if not, it syncs parameters through SetURIActivity.startSync with a runnable that carries the
 * menu id. navigateTo then picks the screen to open. onResume restarts the scan notifier, and Back
 * exits only on a second press within three seconds.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.ScanNotifier;

public class MainActivity extends BaseActivity {
	/**
	 * Time of the last Back press. It starts at 0, so the first press always shows the toast.
	 */
	private long lastBackPressTime;

	// 缺少所需参数时先同步参数，再进入对应功能
	static void onMenuClick(MainActivity activity, int menuId) {
		switch (menuId) {
		case R.drawable.barcode:
			// Barcode, count and transfer all need locations. If there are none, the parameters
			// are synced first, and the callback carries menuId to resume afterwards.
			if (ObjectUtils.isEmpty(App.instance.getDcLocations())) {
				SetURIActivity.startSync(activity, new MainLocationCheckRunnable(activity, menuId));
				break;
			}
			activity.navigateTo(menuId);
			break;
		case R.drawable.cfout:
			// Purchasing needs both sellers and location funds; if either is empty, they are
			// synced first.
			if (!ObjectUtils.isEmpty(App.instance.getSellers())
					&& !ObjectUtils.isEmpty(App.instance.getLocFunds())) {
				activity.navigateTo(menuId);
				break;
			}
			SetURIActivity.startSync(activity, new MainSellerFundCheckRunnable(activity, menuId));
			break;
		case R.drawable.count:
			if (ObjectUtils.isEmpty(App.instance.getDcLocations())) {
				SetURIActivity.startSync(activity, new MainLocationCheckRunnable(activity, menuId));
				break;
			}
			activity.navigateTo(menuId);
			break;
		case R.drawable.transfer:
			if (ObjectUtils.isEmpty(App.instance.getDcLocations())) {
				SetURIActivity.startSync(activity, new MainLocationCheckRunnable(activity, menuId));
				break;
			}
			activity.navigateTo(menuId);
			break;
		}
	}

	void navigateTo(int menuId) {
		switch (menuId) {
		// Purchasing opens SetBusiActivity when no default orders are stored, otherwise
		// SetSellerActivity.
		case R.drawable.cfout:
			if (ObjectUtils.isEmpty(App.instance.getDefaultOrders()))
				startActivity(new Intent(this, SetBusiActivity.class));
			else
				startActivity(new Intent(this, SetSellerActivity.class));
			break;
		case R.drawable.barcode:
			// Routing follows batch progress: no date opens ScanBatchActivity, and a date without
			// a location opens ScanActivity. With both set, only a completed download goes to
			// ScanActivity; any other state returns to ScanBatchActivity and stops the notifier.
			final ScanBatch batch = App.instance.getScanBatch();
			if (batch.getDate() == null)
				startActivity(new Intent(this, ScanBatchActivity.class));
			else if (batch.getLocation() == null)
				startActivity(new Intent(this, ScanActivity.class));
			else {
				switch (batch.getDownloadState().getStateId()) {
				case DownloadState.STATEID_COMP:
					startActivity(new Intent(this, ScanActivity.class));
					break;
				default:
					startActivity(new Intent(this, ScanBatchActivity.class));
					ScanNotifier.instance.stop();
				}
			}
			break;
		case R.drawable.count:
			// Count and transfer both go through runAfterLogin instead of opening a screen
			// directly.
			runAfterLogin(new StartCountBatchRunnable(this));
			break;
		case R.drawable.transfer:
			runAfterLogin(new StartTransferBatchRunnable(this));
			break;
		}
	}

	@Override
	protected final void handleBack() {
		long currentTime = System.currentTimeMillis();
		// Example: a press at 10000 ms stores that time, and a second press at 12500 ms is 2500 ms
		// later, so the app exits. A press at 13500 ms would instead show the toast again and
		// become the new reference.
		if (currentTime - lastBackPressTime < 3000)
			System.exit(0);
		else {
			lastBackPressTime = currentTime;
			DialogHelper.showToast(currentActivity, "再按一次退出程序");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The four arrays are index-aligned, so entry i of each describes the same tile.
		// Reordering one without the others mismatches titles, icons and colors.
		View[] layouts = { this.findViewById(R.id.layoutCfout),
				this.findViewById(R.id.layoutCount),
				this.findViewById(R.id.layoutTransfer),
				this.findViewById(R.id.layoutBarcode) };
		int[] menuIcons = { R.drawable.cfout, R.drawable.count,
				R.drawable.transfer, R.drawable.barcode };
		String[] titles = { "图书外采", "馆藏清点", "书刊调拨", "条码采集" };
		int[] colors = { R.color.bg_cfout, R.color.bg_count,
				R.color.bg_transfer, R.color.bg_barcode };
		for (int i = 0; i < layouts.length; i++) {
			TextView txt = (TextView) layouts[i].findViewById(R.id.txt);
			txt.setText(titles[i]);
			int imgResId = menuIcons[i];
			((ImageView) layouts[i].findViewById(R.id.img))
					.setImageResource(imgResId);
			layouts[i].setBackgroundResource(colors[i]);
			layouts[i].setClickable(true);
			// The icon id passed here is the menuId that onMenuClick switches on.
			layouts[i].setOnClickListener(new MainMenuClickListener(this,
					imgResId));
		}
		checkLatestVersion(App.instance.getLibState().getLibName());
	}

	public void onImgClick(View view) {
		switch (view.getId()) {
		// The help icon opens LoginActivity.
		case R.id.imgHelp:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.imgSetting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.imgAbout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stopping before start(null) restarts the notifier each time this menu returns to the
		// foreground.
		ScanNotifier.instance.stop();
		ScanNotifier.instance.start(null);
	}
}
