/*
 * Receives Bluetooth connection outcomes on the launcher screen. On success it closes the
 * connection, keeps the address and type both in App and in BlobStore, and moves on. On failure it
 * offers a retry dialog whose two buttons both go to BluetoothRetryDialogListener.
 */
package com.hw.android.order.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;

final class LauncherHandler extends Handler {
	final LauncherActivity activity;
	
	LauncherHandler(LauncherActivity activity) {
		super();
		this.activity = activity;
    }
    
	@Override
    public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case BluetoothManager.MESSAGE_CONNECTED: // Connect to a bluetooth device succeed.
			DialogHelper.dismissProgress();
			// The socket is closed and cleared right away; only the device address and type
			// outlive this message.
			BluetoothManager.instance.close();
			BluetoothManager.instance.socket = null;
			// Save device info for later use.
			App.instance.setBtAddress(activity.btAddress);
			BlobStore.instance.update("btAddress", activity.btAddress);
			App.instance.setBtType(activity.btType);
			BlobStore.instance.put("btType", Integer.valueOf(activity.btType));
			activity.navigateNext();
			break;
		case BluetoothManager.MESSAGE_CONNECT_FAILED: // Failed to connect a bluetooth device.
			DialogHelper.dismissProgress();
			BluetoothRetryDialogListener retryListener = new BluetoothRetryDialogListener(this);
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("蓝牙条码枪无法连接！")
			.setPositiveButton("重新连接", retryListener)
			.setNegativeButton("取消", retryListener)
			.create();
			// Any exception from show is swallowed, so no dialog appears and the handler carries
			// on.
			try {
				alertDialog.show();
			} catch (Exception e) {
			}
			break;
		}
    }
}
