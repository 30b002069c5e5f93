/*
 * Dismisses the popup first and then runs the given action, so the popup is already closed when
 * the action starts.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.PopupWindow;

final class DeletePopupClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	private final Runnable action;

	DeletePopupClickListener(PopupWindow window, Runnable action) {
		this.popupWindow = window;
		this.action = action;
	}

	public final void onClick(View sender) {
		popupWindow.dismiss();
		action.run();
	}
}
