/*
 * Gives the second cell of the order screen's menu grid the confirm button drawable, and does
 * nothing while that cell does not exist yet.
 */
package com.hw.android.order.activity;

import com.hw.android.order.R;

final class ConfirmButtonBackgroundRunnable implements Runnable{
	final OrderActivity activity;
	ConfirmButtonBackgroundRunnable(final OrderActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		if(activity.menuGrid.getChildAt(1)!=null){
            activity.menuGrid.getChildAt(1).setBackgroundResource(R.drawable.btn_confirm_selector);
		}
	}
}
