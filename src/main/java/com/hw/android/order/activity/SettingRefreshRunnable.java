/*
 * Runnable whose run only calls SettingActivity.noop. The activity it holds is not used by run.
 */
package com.hw.android.order.activity;

/**
 * Runnable that delegates to SettingActivity's static noop.
 */
final class SettingRefreshRunnable implements Runnable {
    
    final SettingActivity activity;

    SettingRefreshRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingActivity.noop();
    }

}
