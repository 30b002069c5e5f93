/*
 * Thread that shows the crash message to the user. It gives itself a Looper before calling
 * DialogHelper.showToast and then runs that loop, which does not return unless the looper is quit.
 */
package com.hw.android.utils;

import android.os.Looper;

import com.hw.android.order.component.DialogHelper;

final class CrashNotifier extends Thread
{
    final CrashHandler outer;
    
    private final String message;
    
    CrashNotifier(CrashHandler crashHandler, String message)
    {
        this.outer = crashHandler;
        this.message = message;
    }
    
    @Override
    public final void run()
    {
        Looper.prepare();
        
        DialogHelper.showToast(outer.context, "程序出错啦:" + this.message);
        
        Looper.loop();
    }
}
