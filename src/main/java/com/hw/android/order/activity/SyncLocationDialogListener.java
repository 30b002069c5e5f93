/*
 * On a positive click, opens a non-cancelable horizontal progress dialog and starts OrderApi's
 * download of the collection data into locaTmp.db. Progress and the final result come back as
 * messages to a handler backed by DownloadProgressHandlerCallback, which moves the file into
 * place.
 */
package com.hw.android.order.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.hw.android.order.data.OrderApi;
import com.hw.android.utils.App;

/**
 * Starts downloading the collection data with a progress dialog on confirmation.
 */
final class SyncLocationDialogListener implements DialogInterface.OnClickListener {
    
    final SettingActivity activity;

    SyncLocationDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 进度条
            ProgressDialog progressDialog = new ProgressDialog(
                    activity);
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("同步馆藏数据");
            progressDialog.setIcon(android.R.drawable.ic_dialog_info);
            // The maximum is the expected file size, so the end check in
            // DownloadProgressHandlerCallback passes only when the summed chunk sizes equal it
            // exactly.
            progressDialog.setMax(App.instance.getDownloadState()
                    .getFileSize());
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setProgressNumberFormat(null);
            progressDialog.show();

            // Kept on the activity so it can reach the dialog outside this listener.
            activity.progressDialog = progressDialog;

            // The handler is created on the calling thread, the UI thread for a click, so the
            // callback's dialog updates run there.
            Handler handler = new Handler(new DownloadProgressHandlerCallback(this,
                    progressDialog));
            OrderApi.INSTANCE.sync(handler, App.instance
                    .getDownloadState().getTaskId(),
                    App.instance.getDatabasePath("locaTmp.db").getPath());

        }
    }
    
}
