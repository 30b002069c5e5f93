/*
 * Opens SetSellerActivity from the order screen with requestType 1, the same intent that position
 * 0 of the order menu grid sends.
 */
package com.hw.android.order.activity;

import android.content.Intent;

final class StartSetSellerRunnable implements Runnable {
	final OrderActivity activity;
	StartSetSellerRunnable(final OrderActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startActivity(new Intent(activity,SetSellerActivity.class).putExtra("requestType", 1));
	}
}
