package com.hw.android.order.component;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DelEditTextActionListener implements TextView.OnEditorActionListener {
	final DelEditText editText;

	DelEditTextActionListener(DelEditText editText) {
		this.editText = editText;
	}

	/**
	 * Done, or an Enter key-down, notifies the callback once; the key-up of the same press, which
	 * may come as Done too, notifies nothing. The action is consumed only when a callback exists,
	 * so otherwise default handling runs.
	 */
	public final boolean onEditorAction(TextView sender, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (editText.callback != null) {
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
					editText.callback.onViewChanged(editText);
				handled = true;
			}
		}
		return handled;
	}
}
