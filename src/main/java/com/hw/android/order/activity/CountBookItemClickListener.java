/*
 * Passes the tapped row's position straight to setSearchType, so the order of rows in the search
 * type list fixes which index means which type.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

final class CountBookItemClickListener implements AdapterView.OnItemClickListener { // 项点击事件处理
	final CountBookActivity activity;
	
	CountBookItemClickListener(CountBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.setSearchType(position); // 设置检索类型
	}
}
