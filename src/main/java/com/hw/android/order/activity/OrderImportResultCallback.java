package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ResultCallback;

/**
 * Shows the result message whether or not the import succeeded, then refreshes the list when the
 * dialog closes.
 */
final class OrderImportResultCallback implements ResultCallback {
	final OrderListActivity activity;
	OrderImportResultCallback(OrderListActivity a){
		this.activity = a;
	}
	@Override
	public final void onResult(ResultBean result){
		DialogHelper.showAlertDialog(activity, null, result.msg, new RefreshOrderListRunnable(this));
	}
}
