/*
 * Runs on DownloadStateNotifier's handler thread for each check message and asks OrderApi for the
 * download task's state; StatePollResultCallback receives the answer. Returning false lets
 * Handler's own handleMessage run as well, and it does nothing here.
 */
package com.hw.android.utils;

import android.os.Handler;
import android.os.Message;

import com.hw.android.order.data.OrderApi;

final class StateCheckCallback implements Handler.Callback
{
    final DownloadStateNotifier outer;
    
    StateCheckCallback(DownloadStateNotifier notifier)
    {
        this.outer = notifier;
    }
    
    @Override
    public final boolean handleMessage(Message msg)
    {
        OrderApi.INSTANCE.getTask(new StatePollResultCallback(this),
            null,
            App.instance.getDownloadState().getTaskId());
        
        return false;
    }
}
