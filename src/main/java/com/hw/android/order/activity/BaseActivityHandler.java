/*
 * Routes Bluetooth barcode-scanner events, posted to this handler as messages, to whichever screen
 * is in front. It reads the static BaseActivity.currentActivity and BaseActivity.inputView, so it
 * reaches the foreground activity rather than only the one that created it. A state change
 * refreshes the settings screen, and a read barcode is typed into the shared input view. Connect
 * success and failure are reported through DialogHelper, and a lost connection is passed back to
 * the owning activity.
 */
package com.hw.android.order.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.ViewCallback;
import com.hw.android.utils.AppUtils;

// 处理蓝牙条码枪相关的消息
final class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case BluetoothManager.MESSAGE_STATE_CHANGE:
			// 蓝牙状态变化
			if (BaseActivity.currentActivity instanceof SettingActivity)
				((SettingActivity) BaseActivity.currentActivity)
						.updateBluetoothState();
			break;
		case BluetoothManager.MESSAGE_READ:
			// 读取到条码
			String barcode = (String) msg.obj;
			// Only screens implementing ViewCallback take scanned codes; on others the barcode is
			// dropped. The text is set and focused before sendEnterKey so the simulated Enter
			// comes after the filled-in code.
			if (BaseActivity.currentActivity instanceof ViewCallback) {
				BaseActivity.inputView.setText(barcode);
				BaseActivity.inputView.requestFocus();
				((BaseActivity) BaseActivity.currentActivity)
						.playSound(1);
				AppUtils.sendEnterKey();
			}
			break;
		case BluetoothManager.MESSAGE_CONNECTED:
			// 连接成功
			DialogHelper.dismissProgress();
			DialogHelper.showToast(BaseActivity.currentActivity, "蓝牙条码枪已连接");
			break;
		case BluetoothManager.MESSAGE_CONNECT_FAILED:
			DialogHelper.dismissProgress();
			// 连接失败，提示重连，并可以取消
			ConfirmActionListener retryListener = new ConfirmActionListener(
					this);
			// One ConfirmActionListener serves both buttons, so that listener must tell retry from
			// cancel by the button id it receives.
			AlertDialog alertDialog = new AlertDialog.Builder(
					BaseActivity.currentActivity).setTitle("提示")
					.setMessage("蓝牙条码枪无法连接！")
					.setPositiveButton("重新连接", retryListener)
					.setNegativeButton("取消", retryListener).create();
			// Any exception from show is printed instead of thrown, so a bad foreground window
			// cannot stop this handler from processing later messages.
			try {
				alertDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case BluetoothManager.MESSAGE_CONNECTION_LOST:
			// Unlike the other cases, this goes to the activity this handler was built with, not
			// to currentActivity.
			activity.showDisconnectDialog();
			break;
		default:
			break;
		}
	}

}
