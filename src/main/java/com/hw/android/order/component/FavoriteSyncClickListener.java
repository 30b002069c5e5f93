/*
 * Handles both buttons of the sync dialog after clearing its showing state. Cancel finishes with
 * RESULT_CANCEL. Confirm starts a server sync whose item type is 1 when the checkbox is ticked and
 * 0 otherwise, and leaves the dialog's outcome to FavoriteSyncResultCallback.
 */
package com.hw.android.order.component;

import android.content.DialogInterface;

import com.hw.android.order.data.OrderApi;

final class FavoriteSyncClickListener implements DialogInterface.OnClickListener {

    final FavoriteSyncDialog owner;

    FavoriteSyncClickListener(FavoriteSyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.resetShowing();

        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                owner.finish(FavoriteSyncDialog.RESULT_CANCEL);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // 结果回调中判断是否已下载了最新的数据
                final int itemType = owner.checkBox.isChecked() ? 1 : 0;
                OrderApi.beginSyncByNumber(new FavoriteSyncResultCallback(this, itemType), owner.getContext(), itemType);
                break;
        }
    }
}
