/*
 * Reports a view together with the index selected in it.
 */
package com.hw.android.order.component;

import android.view.View;

public abstract interface OnViewIndexListener
{
	public abstract void onViewSelected(View sender, int selectedIndex);
}
