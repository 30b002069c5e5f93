/*
 * Dialog result listener for SettingActivity. When the dialog reports RESULT_OK the activity
 * redraws its download state, and any other result changes nothing.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogBase;
import com.hw.android.order.component.DialogResultListener;

/**
 * Dialog result listener that refreshes the download state on OK.
 */
final class SettingDialogCallback implements DialogResultListener {
    
    final SettingActivity activity;

    SettingDialogCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        if (result == DialogBase.RESULT_OK) {
            activity.refreshDownloadState();
        }
    }
    
}
