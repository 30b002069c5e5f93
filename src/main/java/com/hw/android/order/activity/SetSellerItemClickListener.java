/*
 * Reloads SetSellerActivity's catalog list whenever an item is picked. The clicked position and id
 * are ignored, so the refresh relies on the activity's own state.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that forwards to SetSellerActivity.
 */
final class SetSellerItemClickListener implements AdapterView.OnItemClickListener {

    final SetSellerActivity activity;

    SetSellerItemClickListener(SetSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SetSellerActivity.refreshCatalogs(activity);
    }
    
}
