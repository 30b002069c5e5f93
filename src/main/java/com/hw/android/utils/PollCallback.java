/*
 * Each poll message asks OrderApi for the state of the scan batch's download task, and
 * TaskStateListener handles the reply; returning false lets Handler.handleMessage run too.
 */
package com.hw.android.utils;

import android.os.Handler;
import android.os.Message;

import com.hw.android.order.data.OrderApi;

final class PollCallback implements Handler.Callback {
	final ScanNotifier owner;

	PollCallback(ScanNotifier scanNotifier) {
		owner = scanNotifier;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		OrderApi.INSTANCE.getTask(new TaskStateListener(this), null, App.instance.getScanBatch().getDownloadState().getTaskId());
		return false;
	}

}
