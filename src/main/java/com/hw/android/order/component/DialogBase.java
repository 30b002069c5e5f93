/*
 * Holds the context, dialog and result listener shared by dialog helpers such as
 * ChangeCatalogDialog. resetShowing and finish set the platform Dialog's private mShowing flag by
 * reflection; while it is false, dismiss does nothing, so a button click leaves the dialog open
 * until finish sets the flag back and dismisses it.
 */
package com.hw.android.order.component;

import android.app.AlertDialog;
import android.content.Context;

import java.lang.reflect.Field;

public class DialogBase {
	public static int RESULT_OK = 1;
	public static int RESULT_CANCEL = 2;
	private DialogResultListener listener;
	private Context context;
	private AlertDialog dialog;
	
	public final Context getContext() {
		return this.context;
	}
	
	public final void finish(int result) {
		try
		{
			Field field = this.dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(this.dialog, true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		this.dialog.dismiss();
		// The listener gets the result only after the dialog is dismissed.
		if (this.listener != null)
			this.listener.onResult(result);
	}
	
	public final void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void setContext(Context context) {
		this.context = context;
	}
	
	public final void setListener(DialogResultListener listener) {
		this.listener = listener;
	}

	public final void resetShowing() {
		try
		{
			Field field = this.dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// Failures are swallowed, leaving the flag as it was.
			field.set(this.dialog, false);
		}
		catch (Exception ex)
		{
		}
	}
}
