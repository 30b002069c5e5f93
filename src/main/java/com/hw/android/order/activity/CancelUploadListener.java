/*
 * Handles the cancel button of the upload progress dialog by setting the selection mode's
 * cancelled flag, which stops the next upload from starting.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

final class CancelUploadListener implements
		android.content.DialogInterface.OnClickListener {

	final OrderSelectionMode parent;

	CancelUploadListener(OrderSelectionMode parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.cancelled = true;
	}

}
