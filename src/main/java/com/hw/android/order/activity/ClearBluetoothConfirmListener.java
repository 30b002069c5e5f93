/*
 * First confirmation before clearing the stored Bluetooth address. A positive click opens a second
 * alert handled by ClearBluetoothFinalListener, which reaches the activity through this listener's
 * field.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.component.DialogHelper;

/**
 * Confirmation listener for clear bluetooth settings.
 */
final class ClearBluetoothConfirmListener implements DialogInterface.OnClickListener {
    
    final SettingActivity activity;

    ClearBluetoothConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button does nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DialogHelper.showAlertDialog(activity, "清除蓝牙设置",
                    "再次确定清除蓝牙设置并退出应用程序？",
                    new ClearBluetoothFinalListener(this));
        }
    }
    
}
