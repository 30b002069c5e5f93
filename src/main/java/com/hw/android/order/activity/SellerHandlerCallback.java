/*
 * Handler callback that reloads SetSellerActivity's catalog list for every message, whatever its
 * content, and reports each message as handled.
 */
package com.hw.android.order.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that forwards each message to SetSellerActivity.
 */
final class SellerHandlerCallback implements Handler.Callback {

    final SetSellerActivity activity;

    SellerHandlerCallback(SetSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        SetSellerActivity.refreshCatalogs(activity);
        return true;
    }
    
}
