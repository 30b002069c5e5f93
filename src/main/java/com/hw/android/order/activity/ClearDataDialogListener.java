/*
 * First step of the data wipe: the positive button opens a second warning dialog, whose answer
 * ClearDataConfirmListener handles, while any other button exits the process at once without
 * deleting anything.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.component.DialogHelper;

final class ClearDataDialogListener implements DialogInterface.OnClickListener {
	final LauncherActivity activity;
	
	ClearDataDialogListener(LauncherActivity activity) {
		this.activity = activity;
    }
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			DialogHelper.showAlertDialog(activity, "抹掉所有内容及设置", "使用当前版本需要清除所有数据(包括订购数据和条码采集数据)。如果有未提交的订购数据或条码采集数据，请先还原老apk版本并提交相应数据。再次确定清除所有数据并退出应用程序？", new ClearDataConfirmListener(this));
		} else {
			System.exit(0);
		}
	}
}
