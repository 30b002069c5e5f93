/*
 * Positive stops ScanNotifier, resets the app's scan batch and saves it, keeping the screen open;
 * negative closes the screen.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.utils.App;
import com.hw.android.utils.ScanNotifier;

//重置扫描批次或退出
final class ResetBatchListener implements DialogInterface.OnClickListener {
	final ScanBatchActivity activity;

	ResetBatchListener(ScanBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The notifier is stopped before the batch is reset; other buttons, such as neutral,
			// do nothing.
			ScanNotifier.instance.stop();
			App.instance.getScanBatch().reset();
			activity.saveBatch();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.finish();
			break;
		}
	}

}
