/*
 * Opens SettingActivity on top of SetSellerActivity when run, using the activity as both the
 * intent's context and its starter.
 */
package com.hw.android.order.activity;

import android.content.Intent;

/**
 * Runnable for opening settings activity.
 */
final class SellerOpenSettingsRunnable implements Runnable {

    final SetSellerActivity activity;

    SellerOpenSettingsRunnable(SetSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

}
