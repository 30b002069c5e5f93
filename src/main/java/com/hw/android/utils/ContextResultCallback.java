/*
 * Handler callback that, on the handler's thread, dismisses the progress dialog when a context was
 * given and then hands the message's ResultBean to the listener. Returning true marks the message
 * handled.
 */
package com.hw.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;

final class ContextResultCallback
    implements Handler.Callback
{

    private final Context context;
    private final ResultCallback listener;

    ContextResultCallback(Context context,
        ResultCallback listener)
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

        // message.obj must be a ResultBean or null; the query tasks put their result there before
        // sending.
        ResultBean result = (ResultBean) message.obj;

        listener.onResult(result);

        return true;
    }
}
