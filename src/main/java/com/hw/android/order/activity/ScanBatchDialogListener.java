/*
 * Positive starts the download on ScanBatchActivity; negative goes to the cancel confirmation; any
 * other button is ignored.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

//开始或取消下载馆藏数据
final class ScanBatchDialogListener implements DialogInterface.OnClickListener {
	final ScanBatchActivity activity;

	ScanBatchDialogListener(ScanBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.startDownload();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			ScanBatchActivity.confirmCancelDownload(activity);
			break;
		default:
			break;
		}
	}
}
