/*
 * Item-click handler for a ListViewHeader's list. Position 0 is the header row and is ignored, so
 * a tap at position p selects items[p - 1], sets it as the header's value and scrolls the
 * enclosing ScrollView back to the top.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.AdapterView;

final class HeaderItemClickListener implements  AdapterView.OnItemClickListener {
	private final Object[] items;
	final ListViewHeader owner;
	HeaderItemClickListener(ListViewHeader owner, Object[] items) {
		this.owner = owner;
		this.items = items;
	}

	public final void onItemClick(AdapterView adapter, View view, 
			int position, long id) {
		if (position == 0) // Do nothing if the header is clicked.
			return;
		owner.setValue(items[position - 1]);
		owner.scrollView.scrollTo(0, 0);
	}
}
