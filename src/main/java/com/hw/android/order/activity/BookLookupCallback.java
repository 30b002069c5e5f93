/*
 * Handles the server's answer to a barcode lookup for ScanActivity. On success it stores the
 * BookInfo on the activity and checks two statuses in order: bookStatus against
 * ScanActivity.bookCodes, then loanStatus against ScanActivity.defaultCodes. The barcode is saved
 * and counted only when both checks pass.
 */
package com.hw.android.order.activity;

import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.utils.CodeDictionary;
import com.hw.android.utils.ResultCallback;

//查询条码对应的图书信息，状态正常时保存到条码表
final class BookLookupCallback implements ResultCallback {
	final ScanActivity activity;
	private final String barcode;

	BookLookupCallback(ScanActivity activity, String barcode) {
		this.activity = activity;
		this.barcode = barcode;
	}

	@Override
	public final void onResult(ResultBean result) {
		if (result.isSuccess()) {
			activity.bookInfo = (BookInfo) result;
			if (!ScanActivity.bookCodes.contains(activity.bookInfo.bookStatus)) {
				activity.showBook("图书状态异常："
						+ CodeDictionary.getLabel(9, activity.bookInfo.bookStatus));
			} else if (!ScanActivity.defaultCodes
					.contains(activity.bookInfo.loanStatus)) {
				activity.showBook("借阅状态异常："
						+ CodeDictionary.getLabel(11, activity.bookInfo.loanStatus));
			} else {
				try {
					// The batch total is raised only after the insert returns, so the on-screen
					// count tracks rows actually stored.
					BarcodeDao.instance.insert(barcode);
					activity.batch.setTotal(activity.batch.getTotal() + 1);
					((TextView) (activity.findViewById(R.id.txtContent)))
							.setText(activity.header + activity.batch.getTotal());
				} catch(Exception e) {
					// Returning here skips showBook(null), so a failed save never displays the
					// book as accepted.
					activity.showError("保存条码失败：" + e.getMessage());
					return;
				}
				activity.showBook(null);
			}
		} else {
			activity.showError(result.getMsg());
		}
	}
}
