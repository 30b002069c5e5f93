/*
 * Receives the result of exporting one batch. On success with SD-only chosen, it shows an alert
 * with the file path. Otherwise it shows a toast and hands the file to MailUtils.sendMail, with a
 * subject built from the library name and the batch. A failure shows a toast with the result's
 * message.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.MailUtils;
import com.hw.android.utils.ResultCallback;

final class ExportResultCallback implements ResultCallback {

	/**
	 * True when only the SD card was chosen; false means the file is also sent by mail.
	 */
	private final boolean onlysd;
	private final String targetFile;
	/**
	 * The batch whose catalog names the mail subject.
	 */
	private final Order first;
	final ExportChoiceListener parent;

	ExportResultCallback(ExportChoiceListener parent, boolean onlysd,
			String targetFile, Order first) {
		this.parent = parent;
		this.onlysd = onlysd;
		this.targetFile = targetFile;
		this.first = first;
	}

	@Override
	public void onResult(ResultBean result) {
		if (result.isSuccess()) {
			if (!onlysd) {
				DialogHelper.showToast(parent.parent.activity, "导出订购数据到"
						+ "SD卡成功，文件名为\n"
						+ AppUtils.trimToAppFolder(targetFile) + "。");
				MailUtils.sendMail(parent.parent.activity,	App.instance.getLibState().getLibName()
						+ "图书订购数据。订购批次为：" + first.getCatalog(), "",targetFile);
			} else {
				DialogHelper.showAlertMessage(parent.parent.activity,
						"导出订购数据到" + "SD卡成功，文件名为\n"
								+ AppUtils.trimToAppFolder(targetFile) + "。");
			}
		} else {
			DialogHelper.showToast(parent.parent.activity, "导出订购数据到"
					+ "SD卡失败：" + result.getMsg());
		}

	}

}
