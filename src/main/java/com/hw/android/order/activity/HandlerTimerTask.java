/*
 * Timer task that posts an empty message to a handler on each run, so the work happens on that
 * handler's thread instead of the timer thread.
 */
package com.hw.android.order.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that sends an empty message to a handler.
 */
final class HandlerTimerTask extends TimerTask {
    
    final SetSellerActivity activity;

    private final Handler handler;

    HandlerTimerTask(SetSellerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.sendMessage(Message.obtain());
    }
    
}
