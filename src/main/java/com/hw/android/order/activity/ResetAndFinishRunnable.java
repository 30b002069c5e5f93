/*
 * Resets ScanBatchActivity's batch, saves it and closes the screen; DownloadTaskCallback runs it
 * when the server task ended in error or none.
 */
package com.hw.android.order.activity;

final class ResetAndFinishRunnable implements Runnable {
	final DownloadTaskCallback parent;

	ResetAndFinishRunnable(DownloadTaskCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.batch.reset();
		parent.activity.saveBatch();
		parent.activity.finish();
	}
}
