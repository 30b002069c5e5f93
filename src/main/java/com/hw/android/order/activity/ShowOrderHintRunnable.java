/*
 * Stops the order screen's scan task when run, but only once the menu grid's second cell exists.
 */
package com.hw.android.order.activity;

final class ShowOrderHintRunnable implements Runnable{
	final OrderActivity activity;
	ShowOrderHintRunnable(final OrderActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		if(activity.menuGrid.getChildAt(1)!=null){
            activity.scanTask.stop();
		}
	}
}
