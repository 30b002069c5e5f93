package com.hw.android.order.activity;

import android.view.View;

/**
 * Listener to be notified when setting items' icon clicked.
 */
final class SettingItemIconClickListener implements View.OnClickListener {

    final SettingItemAdapter adapter;

    SettingItemIconClickListener(SettingItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The same static action runs for every item's icon; which item was clicked is not passed.
        SettingActivity.noop();
    }
    
}
