package com.hw.android.order.activity;

final class UploadSuccessAction implements
		Runnable {
	final UploadProgressHandler handler;
	
	UploadSuccessAction(UploadProgressHandler parent){
		this.handler = parent;
	}

	@Override
	public void run() {
		handler.parent.activity.presenter = ListMode	.switchMode(handler.parent.activity, 0);
		OrderListActivity.needsRefresh = true;
		if (handler.parent.activity.type == 2)
			handler.parent.activity.updateList();
		else
			handler.parent.activity.refreshList();
		// cancelled is cleared here, once the success dialog is confirmed, and when an upload starts.
		handler.parent.cancelled = false;
	}

}
