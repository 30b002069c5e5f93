/*
 * Handles the reply to a transfer cancel request: on success a toast confirms it and resultLayout
 * is hidden, and on failure an alert shows the message from the result bean.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ResultCallback;

final class TransferBookCancelCallback implements ResultCallback { // 任务回调
	final TransferBookActivity activity;
	
	TransferBookCancelCallback(TransferBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final ResultBean resultBean) {
		if (resultBean.isSuccess()) { // 调用成功
			DialogHelper.showToast(activity, "撤销调拨成功");
			activity.resultLayout.setVisibility(View.GONE);
		} else { // 调用失败
			DialogHelper.showAlertMessage(activity, "撤销调拨失败：" + resultBean.getMsg());
		}
	}
}
