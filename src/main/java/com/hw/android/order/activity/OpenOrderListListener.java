/*
 * Opens OrderListActivity when the button is clicked on SetSellerActivity.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.view.View;

// 点击按钮打开配货单列表
final class OpenOrderListListener implements View.OnClickListener {
	final SetSellerActivity activity;

	OpenOrderListListener(SetSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, OrderListActivity.class));
	}
}
