/*
 * On the positive button of the upload confirmation, this asks the activity to run UploadStartTask
 * after login. Other buttons do nothing.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

final class UploadConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final OrderSelectionMode parent;
	
	UploadConfirmListener(OrderSelectionMode parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			parent.activity.runAfterLogin(new UploadStartTask(this));
		}
	}

}
