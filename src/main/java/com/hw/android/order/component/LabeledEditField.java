/*
 * Wraps a row view holding a txtTitle label and a txtValue field; the label and hint are set once,
 * and later reads and writes go through the value view.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.TextView;

import com.hw.android.order.R;

public final class LabeledEditField {
	private TextView valueView;

	public LabeledEditField(View view, String label, String hint) {
		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		txtTitle.setText(label);
		valueView = (TextView) view.findViewById(R.id.txtValue);
		valueView.setHint(hint);
	}

	public final String getText() {
		return valueView.getText().toString();
	}

	public final void setText(String text) {
		valueView.setText(text);
	}

	public final void disable() {
		valueView.setEnabled(false);
	}
}
