/*
 * Shows locationField when the switch is on and hides it with GONE when off; it always returns
 * false.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.OnToggleListener;

//根据开关状态显示或隐藏地点条件
final class VisibilityCallback implements OnToggleListener {
	final ScanBatchActivity activity;

	VisibilityCallback(ScanBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onToggle(boolean checked) {
		if (checked) {
			activity.locationField.setVisibility(View.VISIBLE);
		} else {
			activity.locationField.setVisibility(View.GONE);
		}
		return false;
	}

}
