/*
 * Reacts to the end of a barcode export for ScanMenuClickListener. showDialog comes from the
 * chosen menu item. With showDialog true, the file is reported and offered through the system
 * share sheet. With false, the user is asked whether to clear the whole batch.
 */
package com.hw.android.order.activity;

import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.ResultCallback;
import com.hw.android.utils.ShareUtils;

//条码导出到文件后的处理
final class ExportBarcodeCallback implements ResultCallback {
	final ScanMenuClickListener parent;

	private final boolean showDialog;
	private final String filePath;

	ExportBarcodeCallback(ScanMenuClickListener parent, boolean showDialog,
			String filePath) {
		this.parent = parent;
		this.showDialog = showDialog;
		this.filePath = filePath;
	}

	@Override
	public final void onResult(ResultBean result) {
		if (result.isSuccess()) {
			// True for menu item 2, false for item 1, since the caller passes which != 1.
			if (showDialog) {
				DialogHelper.showToast(parent.activity, "导出条码到SD卡成功，文件名为\n"
						+ AppUtils.trimToAppFolder(filePath) + "。");
				// 调用系统方法分享文件
				ShareUtils.share(parent.activity, App.instance.getLibState().getLibName()
						+ "条码采集数据。",
						((TextView) parent.activity.findViewById(R.id.txtContent)).getText().toString(), filePath);
			} else {
				// Only a positive answer in ExportConfirmListener clears data; otherwise the
				// exported batch stays in place.
				DialogHelper.showAlertDialog(parent.activity, null,
						"导出条码到SD卡成功，文件名为\n"
								+ AppUtils.trimToAppFolder(filePath)
								+ "。\n是否要删除扫描批次并清除所有相关数据？",
						new ExportConfirmListener(this));
			}
		} else {
			DialogHelper.showToast(parent.activity, "导出条码到SD卡失败："
					+ result.getMsg());
		}
	}
}
