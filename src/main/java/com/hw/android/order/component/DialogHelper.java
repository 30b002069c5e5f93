/*
 * Static helpers for alert dialogs, one shared progress dialog and a centred toast with a custom
 * layout. The alert variants build dialogs that cannot be cancelled and use a default title when
 * the title is null. They also catch exceptions from show, so the dialog is still returned.
 * showProgress and dismissProgress share one static ProgressDialog and are meant to be called in
 * pairs; a second showProgress while one is visible is refused.
 */
package com.hw.android.order.component;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.android.order.R;

public final class DialogHelper {
    /**
     * Holds at most one progress dialog at a time for all callers; dismissProgress sets it back to
     * null.
     */
    private static ProgressDialog progressDialog;

    /**
     * The same listener gets the clicks of both buttons, so it must tell them apart by the which
     * argument it is given.
     */
    public static AlertDialog showAlertDialog(Context context, String title,
            String msg, DialogInterface.OnClickListener listener) {
        AlertDialog d = new AlertDialog.Builder(context)//
                .setTitle(title == null ? "提示" : title)//
                .setMessage(msg)//
                .setPositiveButton("确定", listener)//
                .setNegativeButton("取消", listener)//
                .setCancelable(false)//
                .create();
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static AlertDialog showAlertDialog(Context context, String title,
            String msg, Runnable callback) {
        AlertDialog d = new AlertDialog.Builder(context)//
                .setTitle(title == null ? "提示" : title)//
                .setMessage(msg)//
                .setPositiveButton("确定", new ConfirmRunnableListener(callback))//
                .setCancelable(false)//
                .create();
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static void showAlertMessage(Context context, String message) {
        // The Runnable cast selects the one-button overload; a bare null would match both
        // four-argument versions.
        showAlertDialog(context, null, message, (Runnable) null);
    }

    public static void showAlertDialog(Context context, String title,
            String message) {
        showAlertDialog(context, title, message, (Runnable) null);
    }

    public static boolean showProgress(Context context, String message) {
        // Returns true only when it actually opened a new dialog; it returns false if one is
        // already visible or the context is null.
        if ((progressDialog == null || !progressDialog.isShowing())
                && context != null) {
            progressDialog = ProgressDialog.show(context, null, message);
            return true;
        }
        return false;
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgress always creates a
        // new one.
        progressDialog = null;
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Inflated without a parent; the layout must contain a TextView with id txt, which
        // receives the message.
        View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView tv = (TextView) view.findViewById(R.id.txt);
        tv.setText(message);
        toast.setView(view);
        toast.show();
    }
}
