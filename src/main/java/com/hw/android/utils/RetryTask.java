/*
 * One-shot task that TaskStateListener schedules 30 s after a reply; it re-posts a poll message to
 * the ScanNotifier handler.
 */
package com.hw.android.utils;

import java.util.TimerTask;

final class RetryTask extends TimerTask {
	final TaskStateListener owner;

	RetryTask(TaskStateListener taskStateListener) {
		owner = taskStateListener;
	}

	@Override
	public final void run() {
		owner.owner.owner.handler.sendMessage(owner.owner.owner.handler.obtainMessage());
	}
}
