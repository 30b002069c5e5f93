/*
 * Item listener for the dropdown popup's list. It closes the popup held by the DropdownHelper,
 * then passes the click unchanged to the caller's listener.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.AdapterView;

final class PopupDropdownItemClickListener implements AdapterView.OnItemClickListener {
	final PopupDropdownClickListener owner;
	private final AdapterView.OnItemClickListener listener;
	
	PopupDropdownItemClickListener(PopupDropdownClickListener owner, AdapterView.OnItemClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	/**
	 * The popup is closed before the caller's listener runs.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The popup is reached through the click listener's owner. It is not null here, because
		// PopupDropdownClickListener builds it before the list can be shown.
		this.owner.owner.popup.dismiss();
		this.listener.onItemClick(parent, view, position, id);
	}
}
