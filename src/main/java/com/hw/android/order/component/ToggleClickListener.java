/*
 * Flips the switch through setChecked, so the toggle listener can still veto it.
 */
package com.hw.android.order.component;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final ToggleSwitch owner;

	ToggleClickListener(ToggleSwitch owner) {
		this.owner = owner;
	}

	public final void onClick(View sender) {
		owner.setChecked(!owner.checked);
	}
}
