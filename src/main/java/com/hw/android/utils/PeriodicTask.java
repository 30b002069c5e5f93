/*
 * After a 100 ms delay and then every 100 ms, runs an optional background action on a Timer thread
 * and posts a message. UiCallback then runs the UI action on the Handler's thread, which is the
 * thread that built this object. stop cancels both the task and the Timer, and neither can be
 * started again afterwards.
 */
package com.hw.android.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器。
 */
public final class PeriodicTask {
	Runnable uiAction;
	Runnable backgroundAction;
	Handler uiHandler;
	private long initialDelay;
	private long period;
	private Timer timer;
	private TimerTask task;

	/**
	 * Main constructor
	 * 
	 * @param backgroundAction
	 *            后台线程，可空
	 * @param uiAction
	 *            前台线程(UI线程)
	 */
	public PeriodicTask(Runnable backgroundAction, Runnable uiAction) {
		uiHandler = new Handler(new UiCallback(this));
		timer = new Timer();
		task = new TickTask(this);
		this.backgroundAction = backgroundAction;
		this.uiAction = uiAction;
		initialDelay = 100L;
		period = 100L;
	}

	public final void start() {
		if (period == 0L) {
			timer.schedule(task, initialDelay);
		} else {
			timer.schedule(task, initialDelay, period);
		}
	}

	public final void stop() {
		// The task and the Timer's thread are both ended.
		task.cancel();
		timer.cancel();
	}
}
