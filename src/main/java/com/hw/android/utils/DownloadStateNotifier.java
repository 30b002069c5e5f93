package com.hw.android.utils;

import android.content.Context;
import android.os.Handler;

import com.hw.android.order.data.bean.DownloadState;

import java.util.Timer;

/**
 * Singleton that polls while the app's download state is generating. start schedules a
 * StateCheckTask one second later, which messages handler. StateCheckCallback then queries the
 * task, and StatePollResultCallback either finishes or schedules the next poll through timer.
 */
public final class DownloadStateNotifier
{
    public static DownloadStateNotifier instance =
        new DownloadStateNotifier();
    
    Handler handler;
    
    Timer timer;
    
    Context context = App.instance;
    
    private DownloadStateNotifier()
    {
    }
    
    public final void start()
    {
        if (App.instance.getDownloadState().getStateId() == DownloadState.STATEID_GENING)
        {
            // The handler is created once, on the thread that first calls start, and reused, so
            // every check runs on that thread's Looper.
            if (handler == null)
            {
                handler = new Handler(new StateCheckCallback(this));
            }
            
            // Cancels any earlier timer so that only one check is pending.
            stop();
            timer = new Timer();
            timer.schedule(new StateCheckTask(this), 1000L);
        }
    }
    
    public final void stop()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
}
