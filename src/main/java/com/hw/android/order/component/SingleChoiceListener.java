/*
 * Applies a choice from the list dialog: the text is always reset, but the index changes and the
 * selector is notified only for a different row; with index 2, tapping row 2 again notifies
 * nothing.
 */
package com.hw.android.order.component;

import android.content.DialogInterface;
import android.widget.ListAdapter;

final class SingleChoiceListener implements DialogInterface.OnClickListener {
	final ListTextViewClickListener owner;
	private final ListAdapter adapter;
	
	SingleChoiceListener(ListTextViewClickListener owner, ListAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.owner.setText(this.adapter.getItem(which).toString());
		if (this.owner.owner.selectedIndex != which) {
			this.owner.owner.selectedIndex = which;
			if (this.owner.owner.selector != null) {
				this.owner.owner.selector.onListTextSelected(this.owner.owner);
			}
		}
		dialog.dismiss();
	}
}
