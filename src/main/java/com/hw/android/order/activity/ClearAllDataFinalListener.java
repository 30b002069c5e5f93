/*
 * Second step of clearing all data. On a positive click it deletes the app's whole data directory,
 * then finishes the settings activity and sets the shared BaseActivity exit flag.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

/**
 * Final listener for clearing all data.
 */
final class ClearAllDataFinalListener implements DialogInterface.OnClickListener {

    final ClearAllDataConfirmListener owner;

    ClearAllDataFinalListener(
            ClearAllDataConfirmListener confirmListener) {
        owner = confirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                // A failed delete is only logged. The activity still finishes and the exit flag is
                // still set, so the app leaves whether or not the directory is gone.
                org.apache.commons.io.FileUtils.deleteDirectory(
                        new File(owner.activity.getApplicationInfo().dataDir));
            } catch (IOException e) {
                e.printStackTrace();
            }
            owner.activity.finish();
            BaseActivity.exiting = true;
        }
    }

}
