/*
 * Turns a tap on a settings row into SettingActivity.handleItemClick with that row's item id, read
 * from the adapter by position, so the id rather than the position chooses the action.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for clicking any of setting items.
 */
final class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        SettingItem item = (SettingItem) parent
                .getItemAtPosition(position);
        SettingActivity.handleItemClick(activity, item.id);
    }
    
}
