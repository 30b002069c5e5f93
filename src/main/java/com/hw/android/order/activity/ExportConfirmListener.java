/*
 * After a successful export, clears the scan batch if the user confirms. The batch is reset and
 * saved, the local book database and stored barcodes are deleted, and the scan screen is closed.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.order.data.db.LocalBookStore;
import com.hw.android.utils.App;

//导出后确认是否清除扫描批次的数据
final class ExportConfirmListener implements DialogInterface.OnClickListener {
	final ExportBarcodeCallback parent;

	ExportConfirmListener(ExportBarcodeCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// The order is: ScanBatch reset and persisted, then files and rows removed, then finish.
		// Other buttons change nothing.
		case DialogInterface.BUTTON_POSITIVE:
			App.instance.getScanBatch().reset();
			BlobStore.instance.update("scanBatch", App.instance.getScanBatch());
			LocalBookStore.deleteDatabaseFile();
			BarcodeDao.instance.clearAll();
			parent.parent.activity.finish();
			break;
		default:
			break;
		}
	}
}
