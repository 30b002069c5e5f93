package com.hw.android.order.activity;

import java.util.TimerTask;

final class RetryTimerTask extends TimerTask {
	final VersionCheckCallback parent;
	private final String url;
	
	RetryTimerTask(VersionCheckCallback parent, String url) {
		this.parent = parent;
		this.url = url;
    }
    
	@Override
    public final void run() {
		parent.activity.queryBook(url);
    }
}
