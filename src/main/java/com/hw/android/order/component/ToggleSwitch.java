/*
 * Binds a title and an on/off icon in a row view and keeps the checked state; tapping the icon
 * flips it, and the icon image follows each accepted change.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.android.order.R;

public final class ToggleSwitch {
	boolean checked;
	private ImageView icon;
	private OnToggleListener listener;

	public ToggleSwitch(View view, String title) {
		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		txtTitle.setText(title);
		icon = (ImageView) view.findViewById(R.id.txt);
		icon.setOnClickListener(new ToggleClickListener(this));
		// No listener is set yet, so this always shows the off icon and fires no callback.
		setChecked(false);
	}

	public final void setListener(OnToggleListener listener) {
		this.listener = listener;
	}

	public final void setChecked(boolean checked) {
		boolean updated = true;
		// A listener returning true vetoes the change
		if (this.listener != null)
			updated = !this.listener.onToggle(checked);
		if (updated) {
			this.checked = checked;
			if (this.checked)
				icon.setImageResource(R.drawable.on);
			else
				icon.setImageResource(R.drawable.off);
		}
	}

	public final boolean isChecked() {
		return this.checked;
	}
}
