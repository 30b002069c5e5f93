/*
 * Passes a long press on an order row to the presenter with all its arguments and returns true,
 * which marks the press as consumed so no item click follows it.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

final class OrderListLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final OrderListActivity activity;
	OrderListLongClickListener(OrderListActivity act){
		this.activity = act;
	}
	@Override
	public final boolean onItemLongClick(final AdapterView<?> adapter,final View view,final int pos,final long id) {
		this.activity.presenter.onItemLongClick(adapter, view, pos, id);
		return true;
	}

}
