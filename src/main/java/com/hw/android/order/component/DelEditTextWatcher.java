/*
 * Calls the owning field's updateDrawables on every text change; the before and after callbacks do
 * nothing.
 */
package com.hw.android.order.component;

import android.text.Editable;
import android.text.TextWatcher;

final class DelEditTextWatcher implements TextWatcher {
	final DelEditText editText;

	DelEditTextWatcher(DelEditText editText) {
		this.editText = editText;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.updateDrawables();
	}
}
