/*
 * Each Timer tick runs the background action, if there is one, on the Timer thread and then
 * signals the UI handler.
 */
package com.hw.android.utils;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	final PeriodicTask owner;

	TickTask(PeriodicTask periodicTask) {
		owner = periodicTask;
	}

	@Override
	public final void run() {
		if (owner.backgroundAction != null) {
			owner.backgroundAction.run();
		}
		owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage());
	}

}
