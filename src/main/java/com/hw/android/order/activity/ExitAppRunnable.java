/*
 * Ends the whole process with exit status 0 when run, as a deferred exit task for the launcher
 * screen.
 */
package com.hw.android.order.activity;

final class ExitAppRunnable implements Runnable {
	final LauncherActivity activity;
	ExitAppRunnable(LauncherActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		System.exit(0);
	}
}
