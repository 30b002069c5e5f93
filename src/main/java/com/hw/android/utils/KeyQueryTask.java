package com.hw.android.utils;

import android.os.Message;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.BarcodeDao;

/**
 * Background barcode export. fileUrl is the one given to DataExporter.exportBarcodes, and the
 * result is posted as msg.obj.
 */
final class KeyQueryTask implements Runnable
{
    private final String fileUrl;
    
    private final LoadingHandler handler;
    
    KeyQueryTask(String fileUrl, LoadingHandler handler)
    {
        this.fileUrl = fileUrl;
        this.handler = handler;
    }
    
    @Override
    public final void run()
    {
        ResultBean result = BarcodeDao.instance.exportTo(this.fileUrl);
        
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.sendToTarget();
    }
}
