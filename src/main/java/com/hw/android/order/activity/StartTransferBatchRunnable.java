/*
 * Opens TransferBatchActivity from the main screen when run, with no extras on the intent.
 */
package com.hw.android.order.activity;

import android.content.Intent;

final class StartTransferBatchRunnable implements Runnable {
	final MainActivity activity;
	StartTransferBatchRunnable(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run(){
		activity.startActivity(new Intent(activity,TransferBatchActivity.class));
	}
}
