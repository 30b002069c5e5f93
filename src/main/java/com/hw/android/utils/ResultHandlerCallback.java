/*
 * Handler callback for the Looper-based LoadingHandler. It passes message.obj, cast to ResultBean,
 * to the listener and returns true, and it leaves the progress dialog alone because that
 * constructor shows none.
 */
package com.hw.android.utils;

import android.os.Handler;
import android.os.Message;

import com.hw.android.order.data.bean.ResultBean;

final class ResultHandlerCallback
    implements Handler.Callback
{

    private final ResultCallback listener;

    ResultHandlerCallback(ResultCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        ResultBean result = (ResultBean) message.obj;

        listener.onResult(result);

        return true;
    }
}
