package com.hw.android.utils;

import java.util.TimerTask;

/**
 * Timer task that reaches DownloadStateNotifier's handler through the callback chain and sends it
 * an empty check message, which starts the next poll.
 */
final class StatePollTask extends TimerTask
{
    final StatePollResultCallback outer;
    
    StatePollTask(StatePollResultCallback statePollResultCallback)
    {
        this.outer = statePollResultCallback;
    }
    
    @Override
    public final void run()
    {
        this.outer.outer.outer.handler.sendMessage(this.outer.outer.outer.handler.obtainMessage());
    }
}
