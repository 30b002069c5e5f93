/*
 * Asked before a toggle changes; returning true vetoes the change.
 */
package com.hw.android.order.component;

public abstract interface OnToggleListener {
	public abstract boolean onToggle(boolean toggle);
}
