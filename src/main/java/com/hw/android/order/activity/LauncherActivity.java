/*
 * Startup screen that decides where the app goes first. onCreate reads a stored "newSerializable"
 * flag; if the flag is missing or false, it only shows a clear-data dialog. Otherwise a stored
 * Bluetooth address and type lead straight to navigateNext, and any other case starts
 * openBluetooth. openBluetooth asks the user to enable Bluetooth (request 2) and then to pick a
 * device (request 1). onActivityResult parses the pick, classifies the device and connects to it
 * through a new BluetoothManager whose handler is a LauncherHandler.
 */
package com.hw.android.order.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import com.hw.android.order.R;
import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.StringUtils;

public class LauncherActivity extends Activity {
	/**
	 * Static, so other classes can read the adapter and manager through LauncherActivity without
	 * holding an instance.
	 */
	public static BluetoothAdapter btAdapter;
	public static BluetoothManager btManager;
	String btAddress;
	int btType;

	private void showMessage(String msg) {
		DialogHelper.showAlertDialog(this, null, msg, new ExitAppRunnable(this));
	}

	/**
	 * Enabling and choosing are chained: when request 2 returns RESULT_OK, this method runs again,
	 * now finds the adapter enabled and opens DeviceListActivity with request 1.
	 */
	final void openBluetooth() {
		boolean btEnabled = false;
		if (null == btAdapter) {
			btAdapter = BluetoothAdapter.getDefaultAdapter();
			if (null == btAdapter)
				DialogHelper.showAlertDialog(this, null, "手机蓝牙不存在！",
						new ExitAppRunnable(this));
			else if (!btAdapter.isEnabled()) {
				startActivityForResult(new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE),
						2);// 弹出打开蓝牙对话框
			} else
				btEnabled = true;
		} else if (!btAdapter.isEnabled()) {
			startActivityForResult(new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE),
					2);// 弹出打开蓝牙对话框
		} else
			btEnabled = true;

		if (btEnabled) {
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, 1);
		}
	}

	public final void navigateNext() {
		String destUri = App.instance.getLibState().getUri();
		Intent it;
		// An empty stored URI sends the user to SetURIActivity first; otherwise MainActivity
		// opens. The launcher finishes after starting either one, so Back from there does not
		// return here.
		if (StringUtils.isEmpty(destUri))
			it = new Intent(LauncherActivity.this, SetURIActivity.class);
		else
			it = new Intent(LauncherActivity.this, MainActivity.class);
		startActivity(it);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode != RESULT_OK) {
				showMessage("未选择蓝牙设备！");
				break;
			}
			String deviceInfo = data.getExtras().getString(
					DeviceListActivity.EXTRA_DEVICE_INFO);
			// The extra holds the device name and address split at the first newline, e.g.
			// "SUP-01\nAA:BB" gives name "SUP-01" and address "AA:BB". With no newline the pick is
			// rejected.
			int idx = deviceInfo.indexOf("\n");
			if (-1 == idx) {
				showMessage("未选择蓝牙设备！");
				break;
			}
			String deviceName = deviceInfo.substring(0, idx);
			btAddress = deviceInfo.substring(idx + 1);
			if (StringUtils.isEmpty(deviceName)) {
				showMessage("无法识别该蓝牙设备！");
				break;
			}
			// Matching is by case-insensitive prefix: "SumLung X" gives type 1, "SUP-01" gives
			// type 2, and any other name is refused.
			deviceName = deviceName.toLowerCase();
			if (deviceName.startsWith("sumlung"))
				btType = 1;
			else if (deviceName.startsWith("sup"))
				btType = 2;
			else {
				showMessage("无法识别该蓝牙设备！");
				break;
			}
			// The new manager is published both as BluetoothManager.instance and as btManager. Its
			// handler is assigned before connect is called, so it is in place from the start of
			// the connection. The progress dialog is shown after connect is started.
			BluetoothManager manager = new BluetoothManager();
			BluetoothManager.instance = manager;
			btManager = manager;
			manager.handler = new LauncherHandler(this);
			BluetoothDevice device = btAdapter.getRemoteDevice(btAddress);
			btManager.connect(device);
			DialogHelper.showProgress(this, "正在连接蓝牙条码枪...");
			break;
		case 2:
			if (resultCode == RESULT_OK)
				openBluetooth();
			else {
				showMessage("手机蓝牙未开启！");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.keepScreenOn(this);
		setContentView(R.layout.launcher);
		// 尚未抹掉所有内容
		Boolean b = (Boolean) BlobStore.instance.get("newSerializable");
		// A null flag counts as false, so a store that never recorded it also gets the clear-data
		// dialog. Skipping Bluetooth setup needs both a non-empty address and a nonzero type.
		if (null == b || !b)
			DialogHelper
					.showAlertDialog(
							this,
							"抹掉所有内容及设置",
							"使用当前版本需要清除所有数据(包括订购数据和条码采集数据)。如果有未提交的订购数据或条码采集数据，请先还原老apk版本并提交相应数据。确定清除所有数据并退出应用程序？",
							new ClearDataDialogListener(this));
		else if (!StringUtils.isEmpty(App.instance.getBtAddress())
				&& 0 != App.instance.getBtType())
			navigateNext();
		else
			openBluetooth();
	}
}
