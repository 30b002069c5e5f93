package com.hw.android.utils;

import java.util.TimerTask;

/**
 * Timer task that, one second after start, sends an empty message to the notifier's handler, which
 * moves the check onto that handler's thread.
 */
final class StateCheckTask extends TimerTask
{
    final DownloadStateNotifier outer;
    
    StateCheckTask(DownloadStateNotifier notifier)
    {
        this.outer = notifier;
    }
    
    @Override
    public final void run()
    {
        this.outer.handler.sendMessage(this.outer.handler.obtainMessage());
    }
}
