/*
 * Handles the transfer batch list load. A non-empty result fills the list through
 * TransferBatchActivity.buildBatchItems and attaches the tap and menu listeners; an empty result
 * shows the empty text; a failure shows the message. The listeners hold this callback to reach the
 * activity.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.ListItemAdapter;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.TransferBatch;
import com.hw.android.order.data.bean.TransferBatchBean;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.ResultCallback;

final class TransferBatchLoadCallback implements ResultCallback { // 任务回调
	final TransferBatchActivity activity;
	
	TransferBatchLoadCallback(TransferBatchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final ResultBean resultBean) {
		if (resultBean.isSuccess()) { // 调用成功
			// On success the bean must be a TransferBatchBean, or the cast fails.
			TransferBatch[] transferBatches = ((TransferBatchBean) resultBean).getTransferBatches(); // 获取调拨批次列表
			if (ObjectUtils.isEmpty(transferBatches)) { // 为空处理
				activity.listView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			} else {
				// Both views are set on each load, because an earlier empty result may have left
				// the list hidden.
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyText.setVisibility(View.GONE);
				activity.listView.setAdapter(new ListItemAdapter(activity, TransferBatchActivity.buildBatchItems(activity, transferBatches)));
				activity.listView.setOnItemClickListener(new TransferBatchItemClickListener(this));
				activity.listView.setOnViewIndexListener(new TransferBatchItemMenuListener(this));
			}
		} else { // 调用失败
			DialogHelper.showAlertMessage(activity, "获取调拨批次列表失败：" + resultBean.getMsg());
		}
	}
}
