package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ResultCallback;

/**
 * Shows the server message whether or not the delete succeeded, then refreshes the list when the
 * dialog closes.
 */
final class OrderListDeleteCallback implements ResultCallback {
	final OrderListActivity activity;
	OrderListDeleteCallback(OrderListActivity a){
		this.activity = a;
	}
	@Override
	public final void onResult(ResultBean result){
		DialogHelper.showAlertDialog(activity, null, result.msg, new RefreshOrderListRunnable(this));
	}
}
