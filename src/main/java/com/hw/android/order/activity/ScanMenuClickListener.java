/*
 * Acts on the scan screen's menu. Item 0 asks before deleting the batch. Items 1 and 2 export the
 * barcodes to a timestamped file, after checks for an empty batch, a missing app folder and a
 * failed directory creation, then hand the result to ExportBarcodeCallback.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.DataExporter;
import com.hw.android.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

// 扫码选中菜单项后响应
final class ScanMenuClickListener implements DialogInterface.OnClickListener {
	final ScanActivity activity;

	ScanMenuClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The menu is closed first so the following toast or confirmation is not stacked on it.
		dialog.dismiss();
		switch (which) {
		case 0:
			// 删除当前扫码批次
			DialogHelper.showAlertDialog(activity, null,
					"确实删除扫描批次并清除所有相关数据？", new ClearBatchListener(this));
			break;
		case 1:
		case 2:
			// Each check stops the export with a toast, so nothing is written for an empty batch.
			if (activity.batch.getTotal() == 0) {
				DialogHelper.showToast(activity, "该批次数据为空！");
			} else {
				String folder = AppUtils.getAppFolder();
				if (folder == null) {
					DialogHelper.showToast(activity, "找不到SD卡！");
				} else {
					// 创建条码目录
					String barcodeFolder = folder + "/" + "barcode";
					if (!FileUtils.createDirectory(barcodeFolder)) {
						DialogHelper.showToast(ScanActivity.currentActivity,
								"无法在SD卡上生成文件目录！");
					} else {
						// 导出条码数据
						Date now = new Date();
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyyMMdd.HHmmss");
						// The name has seconds resolution, so two exports within one second
						// produce the same path.
						String fileName = formatter.format(now) + ".txt";
						// which != 1 makes item 2 share the file and item 1 ask about clearing the
						// batch.
						String filePath = barcodeFolder + "/" + fileName;
						// 把条码导出到文件
						DataExporter.exportBarcodes(new ExportBarcodeCallback(
								this, (which != 1), filePath), activity,
								filePath);
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
