/*
 * Dialog listener owned by a BaseActivityHandler. A positive click reconnects Bluetooth through
 * the handler's activity field, and any other button is ignored.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

/**
 * Confirmation listener that calls connectBluetooth on the positive button.
 */
final class ConfirmActionListener implements DialogInterface.OnClickListener {

    final BaseActivityHandler owner;

    ConfirmActionListener(BaseActivityHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.activity.connectBluetooth();
        }
    }

}
