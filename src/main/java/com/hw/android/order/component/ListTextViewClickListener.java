/*
 * Opens a single-choice dialog titled with the owner's label and lists the owner's adapter with
 * the current selection checked.
 */
package com.hw.android.order.component;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;

final class ListTextViewClickListener implements View.OnClickListener {
	final ListTextView owner;
	private final ListAdapter adapter;
	
	ListTextViewClickListener(ListTextView owner, ListAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}
	
	public final void onClick(View sender) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
		// The owner's adapter fills the list, while the adapter held here is the one
		// SingleChoiceListener reads the chosen text from.
		builder.setTitle(this.owner.label).setSingleChoiceItems(this.owner.adapter, this.owner.selectedIndex, new SingleChoiceListener(this, adapter));
		builder.create().show();
	}
}
