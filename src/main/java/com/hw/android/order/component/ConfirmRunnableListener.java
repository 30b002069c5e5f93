/*
 * Runs the stored Runnable when the dialog's positive button is pressed; other buttons and a null
 * callback do nothing.
 */
package com.hw.android.order.component;

import android.content.DialogInterface;

final class ConfirmRunnableListener implements DialogInterface.OnClickListener {

    private final Runnable callback;

    ConfirmRunnableListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            if (callback != null) {
                callback.run();
            }
        }
    }
}
