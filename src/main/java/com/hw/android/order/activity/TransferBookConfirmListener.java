/*
 * The positive button of the lent-book warning calls TransferBookActivity.confirmTransfer with the
 * stored book id; any other button does nothing, so no transfer is made here.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

final class TransferBookConfirmListener implements DialogInterface.OnClickListener {
	final TransferBookCheckCallback parent;
	private final String bookId;
	
	TransferBookConfirmListener(TransferBookCheckCallback parent, String bookId) {
		this.parent = parent;
		this.bookId = bookId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			TransferBookActivity.confirmTransfer(parent.activity, bookId);
		}
    }
}
