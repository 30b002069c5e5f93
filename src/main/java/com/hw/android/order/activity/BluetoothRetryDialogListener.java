/*
 * Handles the retry dialog that LauncherHandler raises after a failed connection: the positive
 * button reopens Bluetooth on the launcher activity, and any other button ends the process.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

final class BluetoothRetryDialogListener implements DialogInterface.OnClickListener {
	final LauncherHandler parent;
	
	BluetoothRetryDialogListener(LauncherHandler parent) {
		this.parent = parent;
    }
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			parent.activity.openBluetooth();
		} else {
			System.exit(0);
		}
	}
}
