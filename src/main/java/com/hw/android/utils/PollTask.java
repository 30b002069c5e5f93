/*
 * Timer tick that posts an empty message to the ScanNotifier's handler, where PollCallback
 * performs the poll.
 */
package com.hw.android.utils;

import java.util.TimerTask;

final class PollTask extends TimerTask {
	final ScanNotifier owner;

	PollTask(ScanNotifier scanNotifier) {
		owner = scanNotifier;
	}

	@Override
	public final void run() {
		owner.handler.sendMessage(owner.handler.obtainMessage());
	}
}
