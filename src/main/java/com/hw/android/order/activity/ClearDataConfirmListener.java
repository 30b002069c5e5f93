/*
 * Second confirmation step of the data wipe: the positive button recursively deletes the app's
 * data directory, and the process exits whichever button is pressed.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
	final ClearDataDialogListener parent;
	
	ClearDataConfirmListener(ClearDataDialogListener parent) {
		this.parent = parent;
    }
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			try {
				// 删除应用数据目录
				org.apache.commons.io.FileUtils.deleteDirectory(new File(parent.activity.getApplicationInfo().dataDir));
			} catch (IOException e) {
				// A delete failure is only printed, and the exit below still runs.
				e.printStackTrace();
			}
			System.exit(0);
		} else {
			System.exit(0);
		}
	}
}
