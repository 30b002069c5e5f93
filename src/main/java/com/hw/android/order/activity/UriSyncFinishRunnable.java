package com.hw.android.order.activity;

/**
 * The pending action of the login that UriSyncResultCallback forces: saves the session, then
 * continues with startLogin, as SetURIActivity's own onActivityResult does.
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
