/*
 * Receives the ResultBean that a task posted back through its handler.
 */
package com.hw.android.utils;

import com.hw.android.order.data.bean.ResultBean;

public interface ResultCallback
{
    public void onResult(ResultBean resultInfo);
}
