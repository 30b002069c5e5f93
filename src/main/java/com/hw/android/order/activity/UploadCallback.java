/*
 * Turns the result of one order upload into a message on the selection mode's handler, so that
 * UploadProgressHandler deals with it on that handler's thread. A failure's text travels in the
 * message's obj.
 */
package com.hw.android.order.activity;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ResultCallback;

final class UploadCallback implements
		ResultCallback {
	final OrderSelectionMode parent;
	
	UploadCallback(OrderSelectionMode parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(ResultBean result) {
		// what 1: uploaded, what 2: failed
		if (result.isSuccess()) {
			parent.handler.sendMessage(parent.handler.obtainMessage(1));
		} else {
			parent.handler.sendMessage(parent.handler.obtainMessage(2,	result.getMsg()));
		}
	}
}
