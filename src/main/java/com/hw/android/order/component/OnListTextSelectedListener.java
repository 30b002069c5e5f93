/*
 * Notified by a list text view after its selection changes.
 */
package com.hw.android.order.component;

public abstract interface OnListTextSelectedListener {
	public abstract void onListTextSelected(ListTextView listText);
}
