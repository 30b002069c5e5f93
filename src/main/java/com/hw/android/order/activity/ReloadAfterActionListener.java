/*
 * After the change-catalog dialog closes with RESULT_OK, this returns the list to mode 0, marks it
 * for refresh and refreshes it. Any other result leaves selection mode as it is.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogBase;
import com.hw.android.order.component.DialogResultListener;

final class ReloadAfterActionListener implements DialogResultListener {
	final OrderSelectionMode parent;

	ReloadAfterActionListener(OrderSelectionMode parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(int result) {
		if (result == DialogBase.RESULT_OK) {
			parent.activity.presenter = ListMode.switchMode(parent.activity,0);
			OrderListActivity.needsRefresh = true;
			parent.activity.refreshList();
		}
	}

}
