/*
 * Completion action of the parameter sync. It closes the shared progress dialog, shows a success
 * toast only if no step set uriSyncTask.failed, then runs the optional follow-up.
 */
package com.hw.android.order.activity;

import android.content.Context;

import com.hw.android.order.component.DialogHelper;

/**
 * Runnable to be executed when sync completed.
 */
final class SyncDoneRunnable implements Runnable {
    
    private final Context context;
    private final Runnable callback;

    SyncDoneRunnable(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DialogHelper.dismissProgress();
        if (!SetURIActivity.uriSyncTask.failed) {
            DialogHelper.showToast(context, "参数同步成功");
        }
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.run();
        }
    }
    
}
