package com.hw.android.order.activity;

/**
 * Reloads the order list once the import result dialog is dismissed.
 */
final class RefreshOrderListRunnable implements Runnable {
	final OrderImportResultCallback parent;
	RefreshOrderListRunnable(OrderImportResultCallback parent){
		this.parent = parent;
	}
	
	@Override
	public final void run(){
		parent.activity.refreshList();
	}
}
