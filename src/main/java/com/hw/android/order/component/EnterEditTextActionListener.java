/*
 * Treats Done or an Enter key-down as a submit and notifies the hosting Activity through
 * ViewCallback only when the text is not empty.
 */
package com.hw.android.order.component;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.hw.android.utils.StringUtils;

final class EnterEditTextActionListener implements TextView.OnEditorActionListener {
	final EnterEditText editText;

	EnterEditTextActionListener(EnterEditText editText) {
		this.editText = editText;
	}

	public final boolean onEditorAction(TextView sender, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// The field's context must be an Activity, or this cast throws.
			Activity activity = (Activity) editText.context;
			if ((activity instanceof ViewCallback)) {
				if (!StringUtils.isEmpty(sender.getText().toString()))
					((ViewCallback) activity).onViewChanged(sender);
			}
			// The action is consumed even when nothing was notified, so default editor handling
			// never runs for it.
			handled = true;
		}
		return handled;
	}
}
