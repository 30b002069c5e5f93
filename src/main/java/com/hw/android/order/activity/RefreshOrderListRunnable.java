package com.hw.android.order.activity;

/**
 * Reloads the order list once the delete result dialog is dismissed.
 */
final class RefreshOrderListRunnable implements Runnable {
	final OrderListDeleteCallback parent;
	RefreshOrderListRunnable(OrderListDeleteCallback parent){
		this.parent = parent;
	}
	
	@Override
	public final void run(){
		parent.activity.refreshList();
	}
}
