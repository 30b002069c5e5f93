/*
 * Runs the UI action on the Handler's thread for each tick message; returning true marks the
 * message as handled.
 */
package com.hw.android.utils;

import android.os.Handler;
import android.os.Message;

final class UiCallback implements Handler.Callback {
	final PeriodicTask owner;

	UiCallback(PeriodicTask periodicTask) {
		owner = periodicTask;
	}

	@Override
	public final boolean handleMessage(Message message) {
		owner.uiAction.run();
		return true;
	}

}
