/*
 * Handles the count batch list load. A non-empty result fills the list through
 * CountBatchActivity.toListData and attaches the tap and menu listeners; an empty result shows the
 * empty text; a failure shows the message. The listeners hold this callback to reach the activity.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.ListItemAdapter;
import com.hw.android.order.data.bean.CountBatch;
import com.hw.android.order.data.bean.CountBatchBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.ResultCallback;

final class CountBatchLoadCallback implements ResultCallback { // 任务回调
	final CountBatchActivity activity;
	
	CountBatchLoadCallback(CountBatchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final ResultBean resultBean) {
		if (resultBean.isSuccess()) { // 调用成功
			// On success the bean must be a CountBatchBean, or the cast fails.
			CountBatch[] countBatches = ((CountBatchBean) resultBean).getCountBatches(); // 获取清点批次列表
			if (ObjectUtils.isEmpty(countBatches)) { // 为空处理
				activity.listView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			} else {
				// Both views are set on each load, because an earlier empty result may have left
				// the list hidden.
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyText.setVisibility(View.GONE);
				activity.listView.setAdapter(new ListItemAdapter(activity, CountBatchActivity.toListData(activity, countBatches)));
				activity.listView.setOnItemClickListener(new CountBatchItemClickListener(this));
				activity.listView.setOnViewIndexListener(new CountBatchItemMenuListener(this));
			}
		} else { // 调用失败
			DialogHelper.showAlertMessage(activity, "获取清点批次列表失败：" + resultBean.getMsg());
		}
	}
}
