package com.hw.android.utils;

import android.os.Message;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.BarcodeDao;

/**
 * Background barcode export. key is the fileUrl given to DataExporter.exportBarcodes, and the
 * result is posted as msg.obj.
 */
final class KeyQueryTask implements Runnable
{
    private final String key;
    
    private final LoadingHandler handler;
    
    KeyQueryTask(String key, LoadingHandler handler)
    {
        this.key = key;
        this.handler = handler;
    }
    
    @Override
    public final void run()
    {
        ResultBean result = BarcodeDao.instance.exportTo(this.key);
        
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.sendToTarget();
    }
}
