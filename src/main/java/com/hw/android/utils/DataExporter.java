/*
 * Starts background exports and searches. Each method creates a LoadingHandler on the calling
 * thread, which opens a progress dialog and later receives the result, then runs a query task on a
 * new thread that posts its ResultBean back. The listener therefore runs on the caller's thread,
 * which needs a Looper.
 */
package com.hw.android.utils;

import android.content.Context;

public final class DataExporter
{
    public static void exportBarcodes(ResultCallback listener,
        Context context, String fileUrl)
    {
        LoadingHandler handler =
            new LoadingHandler(listener, context, "正在导出条码...");
        
        // fileUrl is passed on to KeyQueryTask.
        new Thread(new KeyQueryTask(fileUrl, handler)).start();
    }
    
    public static void exportRecords(ResultCallback listener,
        Context context, String keyword, String title)
    {
        // The two-argument handler uses its default loading text and skips the dialog when context
        // is null.
        LoadingHandler handler = new LoadingHandler(listener, context);
        new Thread(new RecordQueryTask(keyword, title, handler)).start();
    }
    
    public static void exportOrders(ResultCallback listener,
        Context context, String type, String fileUrl, String params)
    {
        LoadingHandler handler =
            new LoadingHandler(listener, context, "正在导出订购数据...");
        
        new Thread(new TripleQueryTask(type, fileUrl, params, handler)).start();
    }
}
