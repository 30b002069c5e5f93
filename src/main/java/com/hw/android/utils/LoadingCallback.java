/*
 * Handler callback used by the two-argument LoadingHandler. When the message arrives, it dismisses
 * the progress dialog if a context was given, then passes message.obj, cast to ResultBean, to the
 * listener. Returning true keeps Handler from also running its own handleMessage.
 */
package com.hw.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;

final class LoadingCallback
    implements Handler.Callback
{

    private final Context context;

    private final ResultCallback listener;

    LoadingCallback(Context context, ResultCallback listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        if (context != null)
        {
            DialogHelper.dismissProgress();
        }

        ResultBean result = (ResultBean) message.obj;

        listener.onResult(result);

        return true;
    }
}
