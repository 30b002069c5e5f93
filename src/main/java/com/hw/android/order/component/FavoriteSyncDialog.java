/*
 * Shows an AlertDialog with a checkbox for choosing the sync item type. Both buttons go to one
 * FavoriteSyncClickListener, which reads checkBox, so show must run before any click is handled.
 */
package com.hw.android.order.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.hw.android.order.R;

/**
 * 馆藏同步对话框
 */
public final class FavoriteSyncDialog extends DialogBase {

    CheckBox checkBox;

    /**
     * Created once per dialog object, so repeated show calls share this listener.
     */
    private DialogInterface.OnClickListener clickListener =
            new FavoriteSyncClickListener(this);

    public final void show(Context context, DialogResultListener listener) {
        this.setListener(listener);
        this.setContext(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        checkBox = (CheckBox)dialogView.findViewById(R.id.chkItemType);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("馆藏同步")
                .setView(dialogView)
                .setPositiveButton("确定", clickListener)
                .setNegativeButton("取消", clickListener).create();

        // setDialog is reached only when show does not throw; a failure is printed and the dialog
        // is not recorded.
        try {
            dialog.show();
            setDialog(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
