/*
 * Receives download messages for the collection database on the handler's thread. An Integer adds
 * that many units to the progress bar, the value -1 marks the end, and any other object is read as
 * a ResultBean error. At the end, the new loca.db is swapped in from locaTmp.db, with the old one
 * parked as loca.db.bak until the rename succeeds.
 */
package com.hw.android.order.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.CFDownloadState;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;

import java.io.File;

/**
 * Progress reporter for download task.
 */
final class DownloadProgressHandlerCallback implements Handler.Callback {

    final SyncLocationDialogListener owner;

    private final ProgressDialog dialog;

    DownloadProgressHandlerCallback(SyncLocationDialogListener owner,
            ProgressDialog progressDialog) {
        this.owner = owner;
        dialog = progressDialog;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.obj instanceof Integer) {
            int offset = (Integer) msg.obj;
            if (offset == -1) {
                dialog.dismiss();
                // The download counts as whole only if progress equals the maximum. For a maximum
                // of 5000 and a progress of 4800, it is reported as failed and no file is touched.
                if (dialog.getProgress() != dialog.getMax()) {
                    DialogHelper.showToast(owner.activity, "馆藏同步失败，"
                            + "请取消本次馆藏同步");
                } else {
                    File file = App.instance.getDatabasePath("loca.db");
                    if (file.exists()) {
                        // Moving the old database aside first lets it be restored if the swap
                        // fails.
                        file.renameTo(App.instance.getDatabasePath("loca.db.bak"));
                    }
                    dialog.dismiss();
                    if (App.instance.getDatabasePath("locaTmp.db")
                            .renameTo(App.instance.getDatabasePath("loca.db"))) {
                        App.instance.getDatabasePath("loca.db.bak")
                                .delete();
                        CFDownloadState downloadState = App.instance.getDownloadState();
                        downloadState.setLastUpdate(downloadState
                                .getCompDate());
                        downloadState.setLastItemType(downloadState
                                .getItemType());
                        SettingActivity.resetDownloadState(owner.activity);
                        DialogHelper.showToast(owner.activity, "馆藏同步成功");
                    } else {
                        // The rename failed, so the backup goes back under the live name.
                        App.instance.getDatabasePath("loca.db.bak")
                                .renameTo(App.instance.getDatabasePath("loca.db"));
                        DialogHelper.showToast(owner.activity, "馆藏同步失败");
                    }
                }
            } else {
                // Offsets are summed: chunks of 1024 and 512 give a progress of 1536.
                dialog.setProgress(offset + dialog.getProgress());
            }
        } else {
            dialog.dismiss();
            DialogHelper.showToast(owner.activity, "馆藏同步失败："
                    + ((ResultBean) msg.obj).getMsg());
        }
        return true;
    }

}
