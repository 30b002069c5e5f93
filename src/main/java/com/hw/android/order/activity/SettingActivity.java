/*
 * Shows the settings screen as five separately sized lists of SettingItem rows, each with a
 * numeric id (1, 3, 4, 6, 7, 8, 11) that handleItemClick dispatches on. Item views are registered
 * by id through putItem and looked up with getItem. Item 8 tracks a collection-sync process whose
 * DownloadState stateId (none, generating, done, or -1 for failure) drives its summary, right-hand
 * text and click behavior. refreshDownloadState persists that state and restarts
 * DownloadStateNotifier after each refresh. Two flags steer onResume: skipResume skips the resume
 * right after onCreate, and returnedFromSettings requests a full refresh after the server-address
 * screen.
 */
package com.hw.android.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.FavoriteSyncDialog;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.DownloadStateNotifier;
import com.hw.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SettingActivity extends BaseActivity {

	/**
	 * Set at the end of onCreate so the onResume that follows does not repeat the refreshItems
	 * call already made.
	 */
	private boolean skipResume = false;

	private ListView listView;

    private View.OnClickListener itemClickListener = new SettingSyncClickListener(this);

	/**
	 * Set before opening the server-address screen; on return onResume refreshes every item, not
	 * just the address summary.
	 */
	boolean returnedFromSettings = false;

	/**
	 * Maps an Integer item id to its SettingItemView; putItem fills it and refreshItems walks its
	 * keys.
	 */
	private Map itemMap = new HashMap();

    /**
     * Gives the list a fixed height equal to its rows plus dividers, so every row shows at full
     * height. For 3 rows of 48 px with 1 px dividers that is 144 + 2 = 146 px.
     */
    private static void setListHeight(final ListView listView) {
		ListAdapter adapter = listView.getAdapter();

		if (adapter != null) {

			int totalHeight = 0;

			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				// measure(0, 0) passes an unspecified measure spec, so each row reports its
				// natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();

			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));

			listView.setLayoutParams(params);
		}

	}

	static void resetDownloadState(SettingActivity activity) {
		App.instance.getDownloadState().reset();
		activity.refreshDownloadState();
	}

	// 处理设置项点击
	static void handleItemClick(SettingActivity activity, int id) {
		switch (id) {
		case 1:
			activity.returnedFromSettings = true;
			activity.startActivity(new Intent(activity, SetURIActivity.class).putExtra("requestType", 1));
			break;
		case 3:
			activity.startActivity(new Intent(activity, SetBusiActivity.class).putExtra("requestType", 1));
			break;
		case 4:
			// Sync runs only once a server address is set; otherwise the click does nothing.
			if (!StringUtils.isEmpty(App.instance.getLibState().getUri())) {
				SetURIActivity.startSync(activity, new SettingRefreshRunnable(activity));
			}
			break;
		case 6:
			DialogHelper.showAlertDialog(activity, "抹掉所有内容及设置",
					"确定清除所有数据并退出应用程序？", new ClearAllDataConfirmListener(activity));
			break;
		case 7:
			// States 2 and 3 are shown as connecting and connected, so a click connects only when
			// there is no manager or the state is 0 or 1.
			if (BluetoothManager.instance != null && BluetoothManager.instance.getState() != 0
					&& BluetoothManager.instance.getState() != 1) {
				break;
			}
			activity.connectBluetooth();
			break;
		case 8:
			if (!StringUtils.isEmpty(App.instance.getLibState().getUri())) {
				// Generating resumes polling the server task; done asks before downloading; other
				// states ignore the click.
				switch (App.instance.getDownloadState().getStateId()) {
				case DownloadState.STATEID_GENING:
					activity.startDownload();
					break;
				case DownloadState.STATEID_DONE:
					activity.confirmDownload();
					break;
				default:
					break;
				}
			}
			break;
		case 11:
			DialogHelper.showAlertDialog(activity, "清除蓝牙设置",
					"确定清除蓝牙设置并退出应用程序？", new ClearBluetoothConfirmListener(activity));
			break;
		default:
			break;
		}
	}

	public static void noop() {
	}

	/**
	 * Maps manager states to labels: no manager, 0 or 1 are not connected, 2 connecting, 3
	 * connected; any other state gives null.
	 */
	private static String bluetoothStateText() {
		String state;

		if (BluetoothManager.instance == null)
			state = "未连接";
		else {
			switch (BluetoothManager.instance.getState()) {
			case 0:
			case 1:
				state = "未连接";
				break;
			case 2:
				state = "正在连接...";
				break;
			case 3:
				state = "已连接";
				break;
			default:
				state = null;
			}
		}

		return state;
	}

	private void refreshItems() {
		for (Integer itemId : (Set<Integer>) itemMap.keySet()) {
			SettingItemView item = getItem(itemId.intValue());

			switch (itemId) {
			case 1:
				item.setSummary(App.instance.getLibState().getUri());
				break;
			case 8:
				// The right-hand action reads sync only when no sync is in progress; any other
				// state reads cancel.
				item.setRightText(App.instance.getDownloadState().getStateId() == DownloadState.STATEID_NONE ? "同步"
						: "取消");
				item.setRightClickListener(itemClickListener);

				switch (App.instance.getDownloadState().getStateId()) {
				case DownloadState.STATEID_GENING:
					// A sync still generating on the server is picked up again by querying its
					// task; other states only redraw.
					startDownload();
					break;
				default:
					refreshDownloadState();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Holds the dialog from confirmDownload so onNewIntent can tell whether one is already on
	 * screen.
	 */
	Dialog progressDialog;

	final void startDownload() {
		// Queries the server task named by the stored task id; TaskStateResultCallback handles the
		// answer.
		OrderApi.INSTANCE.getTask(new TaskStateResultCallback(this), this,
				App.instance.getDownloadState().getTaskId());
	}

	final void confirmDownload() {
		progressDialog = DialogHelper.showAlertDialog(
				this,
				null,
				"馆藏数据已准备好("
						+ (App.instance.getDownloadState().getItemType() == 1 ? "中文图书"
								: "全部图书") + ")，确定开始同步？",
				new SyncLocationDialogListener(this));
	}

	@Override
	public final void handleBack() {
		finish();
	}

	public final void putItem(int id, final SettingItemView item) {
		itemMap.put(Integer.valueOf(id), item);
	}

	public final SettingItemView getItem(int id) {
		return (SettingItemView) itemMap.get(Integer.valueOf(id));
	}

	/**
	 * Redraws item 8 from the current download state, persists that state, then restarts the
	 * notifier, so every refresh saves the state before the notifier restarts.
	 */
	public final void refreshDownloadState() {
		SettingItemView item = getItem(8);
		TextView txtLastUpdate = (TextView) item.getView().findViewById(R.id.txtLastUpdate);

		if (StringUtils.isEmpty(App.instance.getDownloadState().getLastUpdate())) {
			txtLastUpdate.setVisibility(View.GONE);
		} else {
			txtLastUpdate.setVisibility(View.VISIBLE);
			txtLastUpdate.setText("上次更新于 " + App.instance.getDownloadState().getLastUpdate()
					+ (App.instance.getDownloadState().getLastItemType() == 1 ? "(中文图书)" : "(全部图书)"));
		}

		switch (App.instance.getDownloadState().getStateId()) {
		case DownloadState.STATEID_NONE:
			item.setSummary("");
			item.setRightText("同步");
			break;
		case DownloadState.STATEID_GENING:
			item.setSummary("正在生成馆藏数据"
					+ (App.instance.getDownloadState().getItemType() == 1 ? "(中文图书)" : "(全部图书)")
					+ "...");
			item.setRightText("取消");
			break;
		case DownloadState.STATEID_DONE:
			item.setSummary("数据已准备好("
					+ (App.instance.getDownloadState().getItemType() == 1 ? "中文图书"
							: "全部图书") + ")，点击开始下载");
			item.setRightText("取消");
			// In the done state each refresh opens another confirm dialog, which is why
			// onNewIntent checks progressDialog first.
			confirmDownload();
			break;
		case -1:
			item.setSummary("生成馆藏数据失败！");
			item.setRightText("取消");
			break;
		}

        setListHeight(listView);

        BlobStore.instance.update("downloadState", App.instance.getDownloadState());
		// Stop then start restarts the notifier rather than leaving a second run going.
		DownloadStateNotifier.instance.stop();
		DownloadStateNotifier.instance.start();
	}

	public final void updateBluetoothState() {
		getItem(7).setSummary(bluetoothStateText());
	}

	@Override
	protected void onCreate(final Bundle icicle) {
		super.initLayout(icicle, R.layout.setting);

		setHeaderTitle("设置");

		// This screen has no header action, so the right button is hidden.
		headerRightButton.setVisibility(View.INVISIBLE);

		ListView list1 = (ListView) this.findViewById(R.id.list1);
		ListView list2 = (ListView) this.findViewById(R.id.list2);
		ListView list3 = (ListView) this.findViewById(R.id.list3);
		ListView list4 = (ListView) this.findViewById(R.id.list4);
		this.listView = (ListView) this.findViewById(R.id.list5);

		SettingItem[] items1 = { new SettingItem(this, 1,
				"服务器地址", App.instance.getLibState().getUri(),
				R.drawable.next) };
		list1.setAdapter(new SettingItemAdapter(this, items1, this));

		SettingItem[] items2 = { new SettingItem(this,
				3, "订购参数", "设置默认订户经费",
				R.drawable.next) };
		list2.setAdapter(new SettingItemAdapter(this, items2, this));

		SettingItem[] items3 = { new SettingItem(this,
				4, "参数同步", "同步书商等信息",
				R.drawable.next) };
		list3.setAdapter(new SettingItemAdapter(this, items3, this));

		SettingItem[] items5 = { new SettingItem(this,
				8, "馆藏同步", null, 0) };
		listView.setAdapter(new SettingItemAdapter(this, items5, this));

		SettingItem[] items4 = {
				new SettingItem(this,
						7, "蓝牙", bluetoothStateText(),
						R.drawable.next),
				new SettingItem(this, 11,
						"清除蓝牙设置", "", R.drawable.next),
                new SettingItem(this, 6, "抹掉所有内容及设置", "", R.drawable.next), };
		list4.setAdapter(new SettingItemAdapter(this, items4, this));

		setListHeight(list1);
		setListHeight(list2);
		setListHeight(list3);
		setListHeight(list4);
		// Heights are fixed after the adapters are set, since setListHeight measures the rows the
		// adapter supplies.
		setListHeight(listView);

		SettingItemClickListener listener = new SettingItemClickListener(this);

		list1.setOnItemClickListener(listener);
		list2.setOnItemClickListener(listener);
		list3.setOnItemClickListener(listener);
		list4.setOnItemClickListener(listener);
		listView.setOnItemClickListener(listener);

		refreshItems();

		skipResume = true;
	}

	public void onImgClick(View view) {
		// With no sync running, a server address is needed before the sync options dialog opens;
		// while generating or done, a tap asks whether to cancel. The failure state ignores the
		// tap.
		switch (App.instance.getDownloadState().getStateId()) {
		case DownloadState.STATEID_NONE:
			if (StringUtils.isEmpty(App.instance.getLibState().getUri())) {
				DialogHelper.showToast(this, "服务器地址未设置");
			} else {
				(new FavoriteSyncDialog()).show(this, new SettingDialogCallback(this));
			}
			break;
		case DownloadState.STATEID_GENING:
		case DownloadState.STATEID_DONE:
			DialogHelper.showAlertDialog(this, null, "确定取消馆藏同步？",
					new SettingConfirmListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Refreshes unless a confirm dialog is showing. Refreshing in state 2 opens another one,
		// so this avoids stacking a second over an open dialog.
		if (progressDialog == null || !progressDialog.isShowing()) {
			refreshDownloadState();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first resume after onCreate only clears the flag; a return from the server-address
		// screen refreshes all items; any other resume updates only the address summary.
		if (skipResume)
			skipResume = false;
		else if (returnedFromSettings) {
			refreshItems();
			returnedFromSettings = false;
		} else {
			getItem(1).setSummary(
					App.instance.getLibState().getUri());
		}
	}
}
