/*
 * Handler that carries a background task's ResultBean back to a ResultCallback. The first two
 * constructors bind to the constructing thread's Looper and open a progress dialog that their
 * callbacks dismiss. The third uses the given Looper and shows no dialog.
 */
package com.hw.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.android.order.component.DialogHelper;

public final class LoadingHandler extends Handler
{
    public LoadingHandler(ResultCallback listener, Context activity)
    {
        super(new LoadingCallback(activity, listener));
        
        if (activity != null)
        {
            DialogHelper.showProgress(activity, "加载数据中...");
        }
    }
    
    public LoadingHandler(ResultCallback listener,
        Context activity,
        String loadingMsg)
    {
        super(new ContextResultCallback(activity, listener));
        
        DialogHelper.showProgress(activity, loadingMsg);
    }

    public LoadingHandler(ResultCallback listener, Looper looper) {
        super(looper, new ResultHandlerCallback(listener));
    }
}
