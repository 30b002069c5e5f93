/*
 * Handles each status reply while the local download state is generating. When a successful reply
 * shows the server task has left the generating state, it copies the new state, saves it to
 * BlobStore, stops the timer, and either refreshes an open SettingActivity or posts a
 * notification. When the reply failed or the task is still generating, it schedules a
 * StatePollTask sixty seconds later, so polling repeats until the state changes.
 */
package com.hw.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hw.android.order.R;
import com.hw.android.order.activity.BaseActivity;
import com.hw.android.order.activity.SettingActivity;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.TaskStateBean;
import com.hw.android.order.data.db.BlobStore;

import java.util.Timer;

final class StatePollResultCallback implements ResultCallback
{
    final StateCheckCallback outer;
    
    StatePollResultCallback(StateCheckCallback callback)
    {
        this.outer = callback;
    }
    
    @Override
    public final void onResult(ResultBean result)
    {
        // If the local state changed elsewhere while the request was running, the reply is ignored
        // and no further poll is scheduled.
        if (App.instance.getDownloadState().getStateId() == DownloadState.STATEID_GENING)
        {
            if (result.isSuccess())
            {
                // A successful result must be a TaskStateBean for this cast to work.
                TaskStateBean taskState = (TaskStateBean) result;
                
                if (taskState.getTaskState().getStateId() != DownloadState.STATEID_GENING)
                {
                    App.instance.getDownloadState()
                        .setStateId(taskState.getTaskState().getStateId());
                    
                    // Only the done state copies file size and completion date; any other
                    // non-generating state updates just the state id.
                    if (taskState.getTaskState().getStateId() == DownloadState.STATEID_DONE)
                    {
                        App.instance.getDownloadState()
                            .setFileSize(taskState.getTaskState()
                                .getFileSize());
                        
                        App.instance.getDownloadState()
                            .setCompDate(taskState.getTaskState().getCompDate());
                    }
                    
                    // Writes the updated state object under the downloadState key.
                    BlobStore.instance.update("downloadState",
                        App.instance.getDownloadState());
                    
                    // Cancels the notifier's timer; no new poll is scheduled on this path, because
                    // the method returns below.
                    outer.outer.stop();
                    
                    // When the settings screen is in front, it is updated in place and no
                    // notification is posted.
                    if (BaseActivity.currentActivity instanceof SettingActivity)
                    {
                        ((SettingActivity) BaseActivity.currentActivity).refreshDownloadState();
                    }
                    else
                    {
                        outer.outer.stop();
                        
                        NotificationManager nm =
                            (NotificationManager) outer.outer.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        
                        Notification n = new Notification();
                        
                        long when = System.currentTimeMillis();
                        // This notification opens SettingActivity and shares id 123 with
                        // ScanNotifier's notification.
                        n.icon = R.drawable.logo;
                        n.tickerText = "馆藏数据已经准备好";
                        n.when = when;
                        n.defaults = Notification.DEFAULT_SOUND;
                        n.flags |= Notification.FLAG_AUTO_CANCEL;
                        
                        Intent i =
                            new Intent(outer.outer.context, SettingActivity.class);
                        
                        i.putExtra("requestType", 1);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        
                        PendingIntent pi =
                            PendingIntent.getActivity(outer.outer.context,
                                0,
                                i,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        
                        n.setLatestEventInfo(outer.outer.context,
                            "馆藏数据已经准备好",
                            "点击进入更新页面",
                            pi);
                        
                        nm.notify(123, n);
                    }
                    
                    return;
                }
            }
            
            // Reached on a failed reply or a still-generating server state. 1000 * 60 = 60000 ms,
            // so the next check comes one minute later, compared with one second for the first
            // check.
            outer.outer.timer = new Timer();
            outer.outer.timer.schedule(new StatePollTask(this),
                1000 * 60);
        }
    }
}
