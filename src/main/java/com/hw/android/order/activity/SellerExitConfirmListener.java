/*
 * Confirm-dialog listener for SetSellerActivity. Only the positive button closes the activity, and
 * any other button leaves it open.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

/**
 * Confirmation listener for leaving SetSellerActivity.
 */
final class SellerExitConfirmListener implements DialogInterface.OnClickListener {
    
    final SetSellerActivity activity;

    SellerExitConfirmListener(SetSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
    
}
