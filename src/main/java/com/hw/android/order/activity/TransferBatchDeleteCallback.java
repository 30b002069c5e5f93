/*
 * Handles a transfer batch delete result. On success the entry at selectedPosition leaves
 * batchList, the list is redrawn, and a list that is now empty gives way to the empty text; on
 * failure the message is shown.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.ListItemAdapter;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.ResultCallback;

final class TransferBatchDeleteCallback implements ResultCallback { // 任务回调
	final TransferBatchActivity activity;
	
	TransferBatchDeleteCallback(TransferBatchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final ResultBean resultBean) {
		if (resultBean.isSuccess()) { // 调用成功
			// selectedPosition is written by TransferBatchItemMenuListener when the delete popup
			// opens, so it must still point at the row being deleted.
			activity.batchList.remove(activity.selectedPosition); // 移除项
			activity.listView.setAdapter(new ListItemAdapter(activity, activity.batchList));
			if (ObjectUtils.isEmpty(activity.batchList)) { // 为空处理
				activity.listView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			}
		} else { // 调用失败
			DialogHelper.showAlertMessage(activity, "删除调拨批次失败：" + resultBean.getMsg());
		}
	}
}
