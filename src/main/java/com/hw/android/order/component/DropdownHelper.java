/*
 * Gives the anchor a click listener that builds a dropdown popup on the first tap and toggles it
 * afterwards; the popup and its width are cached in these fields.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public final class DropdownHelper {
	View anchor;
	Context context;
	PopupWindow popup;
	int width;

	public DropdownHelper(Context context, View anchor, String[] items, AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.anchor = anchor;
		anchor.setOnClickListener(new PopupDropdownClickListener(this, items, anchor, context, listener));
	}
}
