/*
 * Reruns the version check for libName; as a TimerTask it runs on the Timer's own thread, not on
 * the UI thread.
 */
package com.hw.android.order.activity;

import java.util.TimerTask;

final class RetryTimerTask extends TimerTask {
	final VersionCheckCallback parent;
	private final String libName;
	
	RetryTimerTask(VersionCheckCallback parent, String libName) {
		this.parent = parent;
		this.libName = libName;
    }
    
	@Override
    public final void run() {
		parent.activity.checkLatestVersion(libName);
    }
}
