/*
 * Runnable for DataExporter.exportRecords. On its background thread it searches local books by
 * keyword and title through LocalBookDao, then posts the ResultBean as msg.obj to the
 * LoadingHandler, whose callback delivers it on the handler's thread.
 */
package com.hw.android.utils;

import android.os.Message;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.LocalBookDao;

final class RecordQueryTask implements Runnable
{
    private final String keyword;
    
    private final String title;
    
    private final LoadingHandler handler;
    
    RecordQueryTask(String keyword, String title, LoadingHandler handler)
    {
        this.keyword = keyword;
        this.title = title;
        this.handler = handler;
    }
    
    @Override
    public final void run()
    {
        ResultBean result =
            LocalBookDao.instance.searchBooks(this.keyword, this.title);
        
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.sendToTarget();
    }
}
