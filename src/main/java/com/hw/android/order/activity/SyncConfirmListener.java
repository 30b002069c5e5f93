/*
 * A positive answer to the cancel-sync prompt resets the download state of the SettingActivity
 * reached through the owning SettingSyncClickListener. Other buttons leave the sync as it is.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

/**
 * Dialog listener for confirming to cancel the collection sync.
 */
final class SyncConfirmListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SettingActivity.resetDownloadState(owner.activity);
        }
    }

    SyncConfirmListener(SettingSyncClickListener owner) {
        this.owner = owner;
    }
    
    final SettingSyncClickListener owner;
}
