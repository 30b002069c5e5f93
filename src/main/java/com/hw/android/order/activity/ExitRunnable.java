package com.hw.android.order.activity;

final class ExitRunnable implements Runnable
{
	final LauncherActivity activity;
	
	ExitRunnable(LauncherActivity activity) {
		this.activity = activity;
    }
    
	@Override
    public final void run() {
		System.exit(0);
	}
}
