/*
 * TextView that works as a small selector over a ListAdapter. It shows the text of the selected
 * item, and once an adapter is set, a ListTextViewClickListener given this view and the adapter
 * handles clicks. The setters return this so calls can be chained; adapter, label, selector and
 * selectedIndex are package-visible.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.TextView;

public class ListTextView extends TextView {
	/**
	 * Starts at 0 even before an adapter exists; getSelectedItem treats -1 as no selection.
	 */
	int selectedIndex = 0;
	ListAdapter adapter;
	String label;
	OnListTextSelectedListener selector;
	Context context;

	public ListTextView(Context context) {
		super(context);
		this.context = context;
	}

	public ListTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ListTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final ListTextView setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Without an adapter, only the index is stored and the text is left unchanged.
		if (adapter != null) {
			this.setText(adapter.getItem(this.selectedIndex)
					.toString());
		}
		return this; 
	}

	public final ListTextView setAdapter(ListAdapter adapter) {
		// A null or empty adapter is ignored, which keeps any earlier adapter, selection and click
		// handler.
		if (adapter == null || adapter.getCount() == 0)
			return this;
		this.adapter = adapter;
		// Setting an adapter always resets the selection to the first item and shows its text.
		this.setSelectedIndex(0);
		this.setOnClickListener(new ListTextViewClickListener(this, adapter));
		return this;
	}

	public final ListTextView setSelector(OnListTextSelectedListener selector) {
		this.selector = selector;
		return this;
	}

	public final ListTextView setLabel(String label) {
		this.label = label;
		return this;
	}

	public final Object getSelectedItem() {
		// If no adapter was ever set and the index is not -1, this throws a NullPointerException.
		return selectedIndex == -1 ? null : adapter.getItem(selectedIndex);
	}
}
