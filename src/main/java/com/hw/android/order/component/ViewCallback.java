/*
 * Single-method callback that reports a view has changed.
 */
package com.hw.android.order.component;

import android.view.View;

public interface ViewCallback {
	void onViewChanged(View view);
}
