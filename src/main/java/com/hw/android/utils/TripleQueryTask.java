/*
 * Runnable for DataExporter.exportOrders. On a background thread it asks OrderDao to export orders
 * of the given type to fileUrl using params, then sends the ResultBean as msg.obj to the
 * LoadingHandler, whose callback dismisses the dialog and calls the listener.
 */
package com.hw.android.utils;

import android.os.Message;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.OrderDao;

final class TripleQueryTask implements Runnable
{
    private final String type;
    
    private final String fileUrl;
    
    private final String params;
    
    private final LoadingHandler handler;
    
    TripleQueryTask(String type,
        String fileUrl,
        String params,
        LoadingHandler handler)
    {
        this.type = type;
        this.fileUrl = fileUrl;
        this.params = params;
        this.handler = handler;
    }
    
    @Override
    public final void run()
    {
        ResultBean result =
            OrderDao.instance.exportToFile(this.type, this.fileUrl, this.params);
        
        // obtainMessage binds the message to handler, so sendToTarget queues it on that handler's
        // Looper thread.
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.sendToTarget();
    }
}
