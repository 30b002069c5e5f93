/*
 * Singleton that watches the scan batch while its download state is generating, and can post a
 * system notification that opens ScanBatchActivity. start stores the listener, creates the Handler
 * on first use, replaces any pending timer and schedules a PollTask one second later. stop cancels
 * that timer.
 */
package com.hw.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.hw.android.order.R;
import com.hw.android.order.activity.ScanBatchActivity;
import com.hw.android.order.data.bean.DownloadState;

import java.util.Timer;

public final class ScanNotifier
{
    public static ScanNotifier instance = new ScanNotifier();
    
    Handler handler;
    
    /**
     * Set only by a start call that finds the scan batch generating.
     */
    ProgressListener listener;
    
    Timer timer;
    
    Context context = App.instance;
    
    private ScanNotifier()
    {
    }
    
    // Tells the user that the scan batch data is ready for download
    static void showReadyNotification(ScanNotifier notifier)
    {
        NotificationManager nm =
            (NotificationManager) notifier.context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        Notification n = new Notification();
        
        long when = System.currentTimeMillis();
        n.icon = R.drawable.logo;
        n.tickerText = "条码采集->馆藏数据已经准备好";
        n.when = when;
        n.defaults = Notification.DEFAULT_SOUND;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        
        Intent i = new Intent(notifier.context, ScanBatchActivity.class);
        
        i.putExtra("requestType", 1);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        // With SINGLE_TOP, an activity already on top is reused. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing pending intent with request code 0.
        PendingIntent pi =
            PendingIntent.getActivity(notifier.context,
                0,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        n.setLatestEventInfo(notifier.context,
            "条码采集->馆藏数据已经准备好",
            "点击进入下载页面",
            pi);
        
        // StatePollResultCallback uses the same id 123, so either notification replaces the other.
        nm.notify(123, n);
    }
    
    public final void stop()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
    
    public final void start(ProgressListener listener)
    {
        // Unless the scan batch is still generating, nothing happens, and the listener is not
        // stored.
        if (App.instance.getScanBatch()
            .getDownloadState()
            .getStateId() == DownloadState.STATEID_GENING)
        {
            this.listener = listener;
            
            if (handler == null)
            {
                handler = new Handler(new PollCallback(this));
            }
            
            stop();
            this.timer = new Timer();
            this.timer.schedule(new PollTask(this), 1000);
        }
    }
}
