/*
 * Dialog click handler that starts a Bluetooth connection on the activity when the positive button
 * is pressed; any other button does nothing.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

final class BaseActivityDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	
	BaseActivityDialogListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.connectBluetooth();
		}
	}
}
