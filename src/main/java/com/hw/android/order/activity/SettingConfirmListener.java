/*
 * Listener for a confirm dialog in SettingActivity. The positive button resets the download state
 * through the static SettingActivity.resetDownloadState, and other buttons do nothing.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that calls SettingActivity.resetDownloadState on confirmation.
 */
final class SettingConfirmListener implements DialogInterface.OnClickListener {
    
    final SettingActivity activity;

    SettingConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SettingActivity.resetDownloadState(activity);
        }
    }
    
}
