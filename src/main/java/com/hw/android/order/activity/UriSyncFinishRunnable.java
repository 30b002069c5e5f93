package com.hw.android.order.activity;

/**
 * Runs after the parameter sync, then continues with startLogin.
 */
final class UriSyncFinishRunnable implements Runnable {

    final UriSyncResultCallback callback;

    UriSyncFinishRunnable(UriSyncResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The session is saved before login, in the same order as when there are no sub libraries.
        SetURIActivity.saveSession();
        callback.activity.startLogin();
    }
    
}
