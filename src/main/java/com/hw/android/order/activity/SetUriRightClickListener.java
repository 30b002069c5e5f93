/*
 * View callback that runs SetURIActivity's right header button action on any view change, as if
 * the button were clicked, passing null as the view.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.ViewCallback;

/**
 * Callback that triggers the right header button action.
 */
final class SetUriRightClickListener implements ViewCallback {

    SetUriRightClickListener(SetURIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewChanged(View view) {
        activity.onBtnHeaderRightClick(null);
    }

    final SetURIActivity activity;
    
}
