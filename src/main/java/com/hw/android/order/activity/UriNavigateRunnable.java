package com.hw.android.order.activity;

import android.content.Intent;

import com.hw.android.order.component.DialogHelper;

/**
 * Dismisses the progress dialog, then opens MainActivity or finishes,
 * depending on the activity's requestType.
 */
final class UriNavigateRunnable implements Runnable {

    final SetURIActivity activity;

    UriNavigateRunnable(SetURIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogHelper.dismissProgress();
        // Mode 0 falls through to mode 1: it opens MainActivity and then finishes. Mode 1 only
        // finishes. Any other mode only dismisses the progress dialog.
        switch (activity.requestType) {
        case 0:
            activity.startActivity(new Intent(activity, MainActivity.class));
        case 1:
            activity.finish();
            break;
        default:
            break;
        }
    }
    
}
