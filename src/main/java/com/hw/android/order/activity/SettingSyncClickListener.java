/*
 * Click handler for the collection-sync setting, branching on the state id of App's download
 * state. In the GENING, DONE and ERROR states, a confirm dialog offers cancellation through
 * SyncConfirmListener. In the NONE state, it needs a server URI and then opens a
 * FavoriteSyncDialog whose OK result refreshes the activity. Other state ids are ignored.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.FavoriteSyncDialog;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.utils.App;
import com.hw.android.utils.StringUtils;

/**
 * Click listener that cancels or starts the collection sync, depending on
 * the download state.
 */
final class SettingSyncClickListener implements View.OnClickListener {

    SettingSyncClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (App.instance.getDownloadState().getStateId()) {
        case DownloadState.STATEID_GENING:
        case DownloadState.STATEID_DONE:
        case DownloadState.STATEID_ERROR:
            DialogHelper.showAlertDialog(activity, null,
                    "确定取消馆藏同步？",
                    new SyncConfirmListener(
                            this));
            break;
        case DownloadState.STATEID_NONE:
            // Without a server URI no sync can be requested, so only a toast is shown.
            if (StringUtils.isEmpty(App.instance
                    .getLibState().getUri())) {
                DialogHelper
                        .showToast(
                                activity,
                                "服务器地址未设置");
            } else {
                FavoriteSyncDialog dlg = new FavoriteSyncDialog();
                dlg.show(activity, new SyncTypeDialogCallback(
                        this));
            }
            break;
        default:
            break;
        }
    }

    final SettingActivity activity;
    
}
