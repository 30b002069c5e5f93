/*
 * Opens CountBatchActivity from the main screen when run, with no extras on the intent.
 */
package com.hw.android.order.activity;

import android.content.Intent;

final class StartCountBatchRunnable implements Runnable {
	final MainActivity activity;
	StartCountBatchRunnable(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run(){
		activity.startActivity(new Intent(activity,CountBatchActivity.class));
	}
}
