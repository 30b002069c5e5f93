/*
 * Result listener for the sync-type dialog. On RESULT_OK it refreshes the download state of the
 * SettingActivity held by the owning SettingSyncClickListener, and other results are ignored.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogBase;
import com.hw.android.order.component.DialogResultListener;

/**
 * Result callback of the FavoriteSyncDialog opened by SettingSyncClickListener.
 */
final class SyncTypeDialogCallback implements
        DialogResultListener {

    @Override
    public final void onResult(int result) {
        if (result == DialogBase.RESULT_OK) {
            owner.activity.refreshDownloadState();
        }
    }

    final SettingSyncClickListener owner;

    SyncTypeDialogCallback(
            SettingSyncClickListener owner) {
        this.owner = owner;
    }
    
}
