/*
 * Passes the tapped row's position straight to setOptionType, so the order of rows in the option
 * list fixes which index means which operation.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

final class TransferBookItemClickListener implements AdapterView.OnItemClickListener { // 项点击事件处理
	final TransferBookActivity activity;
	
	TransferBookItemClickListener(TransferBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.setOptionType(position); // 设置操作类型
	}
}
