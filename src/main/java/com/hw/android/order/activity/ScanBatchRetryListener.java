/*
 * Positive retries the download, negative asks to cancel it, and other buttons do nothing.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

//开始或取消下载
final class ScanBatchRetryListener implements DialogInterface.OnClickListener {
	final ScanBatchActivity activity;

	ScanBatchRetryListener(ScanBatchActivity activity) {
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
		}
	}
}
