/*
 * First of two confirmations before wiping app data. A positive click only opens a second alert,
 * whose ClearAllDataFinalListener does the deletion and reaches the activity through this
 * listener.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.component.DialogHelper;

/**
 * Confirmation listener for clearing all data.
 */
final class ClearAllDataConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Read by ClearAllDataFinalListener to reach the activity it must finish.
     */
    final SettingActivity activity;

    ClearAllDataConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DialogHelper.showAlertDialog(activity,
                    "抹掉所有内容及设置", "再次确定清除所有数据并退出应用程序？",
                    new ClearAllDataFinalListener(this));
        }
    }

}
