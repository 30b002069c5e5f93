/*
 * On a positive answer, wipes the current scan batch. The ScanBatch is reset and persisted, the
 * local book database file is deleted, and all barcodes are cleared before the scan screen closes.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.order.data.db.LocalBookStore;
import com.hw.android.utils.App;

final class ClearBatchListener implements DialogInterface.OnClickListener {
	final ScanMenuClickListener parent;

	ClearBatchListener(ScanMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			App.instance.getScanBatch().reset();
			BlobStore.instance
					.update("scanBatch", App.instance.getScanBatch());
			// Other buttons fall to the default case and leave all data untouched.
			LocalBookStore.deleteDatabaseFile();
			BarcodeDao.instance.clearAll();
			parent.activity.finish();
			break;
		default:
			break;
		}
	}
}
