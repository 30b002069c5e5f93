/*
 * Handles the exit dialog of ScanBatchActivity. During stage 2, the running download, the button
 * is ignored and the dialog-showing flag is set.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

//退出确认对话框的按钮处理
final class ScanBatchExitListener implements DialogInterface.OnClickListener {
	final ScanBatchActivity activity;

	ScanBatchExitListener(ScanBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// stage 2 is set by DownloadTaskCallback.onStart when the transfer starts.
		if (activity.stage == 2) {
			activity.setDialogShowing(true);
		} else {
			activity.setDialogShowing(false);
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				activity.finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				ScanBatchActivity.confirmCancelDownload(activity);
				break;
			}
		}
	}
}
