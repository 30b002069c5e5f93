/*
 * Final Bluetooth-clear step. On a positive click it blanks the stored address, finishes the
 * settings activity and sets the shared exit flag.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.data.db.BlobStore;

/**
 * Final listener for clear bluetooth settings.
 */
final class ClearBluetoothFinalListener implements DialogInterface.OnClickListener {
    
    final ClearBluetoothConfirmListener owner;

    ClearBluetoothFinalListener(
            ClearBluetoothConfirmListener confirmListener) {
        owner = confirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The address is stored as an empty string rather than removed, so the key stays in
            // BlobStore with no address.
            BlobStore.instance.update("btAddress", "");
            owner.activity.finish();
            BaseActivity.exiting = true;
        }
    }
    
}
