/*
 * Handles the export choice dialog, which is dismissed first. Item 0 (SD card only) and item 1
 * (mail to the seller) both write the single selected batch to a text file under the app folder in
 * order/<seller name>. An ExportResultCallback then reports the result and, for item 1, passes the
 * file on to mail. A missing app folder or a folder that cannot be created stops the export with a
 * toast.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.Order;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.DataExporter;
import com.hw.android.utils.FileUtils;
import com.hw.android.utils.ResultCallback;

import java.util.Map;

final class ExportChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final OrderSelectionMode parent;

	ExportChoiceListener(OrderSelectionMode parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
		case 1:
			// onlysd is true only for the first item; the callback uses it to choose between an
			// alert and mailing.
			boolean onlysd = which == 0;
			final String folder = AppUtils.getAppFolder();

			if (folder == null) {
				DialogHelper.showToast(parent.activity, "找不到SD卡！");
			} else {
				String targetFolder = folder + "/" + "order"
						+ "/" + parent.activity.sellerName;
				if (!FileUtils.ensureDirectory(targetFolder)) {
					DialogHelper.showToast(parent.activity,
							"无法在SD卡上生成文件目录！");
				} else {
					// onMenuItemClick allows export only with exactly one selected batch, so the
					// first item is that batch.
					Order first = (Order) ((Map) OrderSelectionMode.selectedItems.get(0)).get(
							"data");
					// Every character outside ASCII letters and digits in the catalog plus ".txt"
					// becomes a dot, so catalog "A 1/2" gives "A.1.2.txt" inside the seller
					// folder.
					final String targetFile = targetFolder + "/"
							+ (first.getCatalog() + ".txt").replaceAll(
									"[^0-9a-zA-Z]", ".");

					ResultCallback rc = new ExportResultCallback(this, onlysd,
							targetFile, first);
					DataExporter.exportOrders(rc, parent.activity, targetFile,
							first.getSeller(), first.getCatalog());
				}
			}
			break;
		}
	}
}
