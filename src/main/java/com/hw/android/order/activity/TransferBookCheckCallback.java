/*
 * Checks a book before a transfer. The looked-up book is kept in activity.book. If it is lent out
 * (flag "1") or waiting as a reserved arrival (flag "2"), the user must confirm first; otherwise
 * its details are shown. A failure goes to showError.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.DCBookBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ResultCallback;

final class TransferBookCheckCallback implements ResultCallback { // 任务回调
	final TransferBookActivity activity;
	private final String bookId;
	
	TransferBookCheckCallback(TransferBookActivity activity, String bookId) {
		this.activity = activity;
		this.bookId = bookId;
	}
	
	@Override
	public final void onResult(final ResultBean resultBean) {
		if (resultBean.isSuccess()) { // 调用成功
			activity.book = ((DCBookBean) resultBean).getDcBook(); // 获取图书
			final String lendFlag;
			if ("1".equals(activity.book.getBookLendFlag()))
				lendFlag = "借出状态";
			else if ("2".equals(activity.book.getBookLendFlag()))
				lendFlag = "预约到书状态";
			else
				lendFlag = null;
			if (lendFlag != null) { // 借出状态提示确认调拨
				// The book id travels with the confirm listener, which hands it to confirmTransfer
				// only on the positive button; declining leaves the book unshown.
				DialogHelper.showAlertDialog(activity, null, "该书处于" + lendFlag + "，是否仍然调拨？", new TransferBookConfirmListener(this, bookId));
			} else {
				TransferBookActivity.showBookInfo(activity);
			}
		} else { // 调用失败
			TransferBookActivity.showError(activity, resultBean.getMsg());
		}
	}
}
