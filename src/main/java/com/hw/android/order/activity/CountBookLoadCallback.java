/*
 * Handles a book lookup during counting: on success the returned book is stored in currentBook and
 * the static showBookInfo renders it for the activity; otherwise showError receives the message.
 */
package com.hw.android.order.activity;

import com.hw.android.order.data.bean.DCBookBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ResultCallback;

final class CountBookLoadCallback implements ResultCallback { // 任务回调
	final CountBookActivity activity;
	
	CountBookLoadCallback(CountBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final ResultBean resultBean) {
		if (resultBean.isSuccess()) { // 调用成功
			activity.currentBook = ((DCBookBean) resultBean).getDcBook(); // 获取图书
			CountBookActivity.showBookInfo(activity);
		} else { // 调用失败
			CountBookActivity.showError(activity, resultBean.getMsg());
		}
	}
}
