/*
 * Forwards item clicks to the wrapped listener only while the owning list's swipeTriggered flag is
 * false; otherwise the click is dropped.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickGuard implements AdapterView.OnItemClickListener {
	final FilpperListvew owner;
	private final AdapterView.OnItemClickListener delegate;

	ItemClickGuard(FilpperListvew listView, AdapterView.OnItemClickListener delegate) {
		this.owner = listView;
		this.delegate = delegate;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!owner.swipeTriggered)
			delegate.onItemClick(parent, view, position, id);
	}
}
