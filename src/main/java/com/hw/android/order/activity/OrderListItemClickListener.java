/*
 * Passes a tap on an order list row to the presenter's openOrder with the row's view and position;
 * the adapter view and row id are not passed on.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

final class OrderListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final OrderListActivity activity;
	OrderListItemClickListener(final OrderListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(final AdapterView<?> adpaterView,final View view,final int position,final long id){
		this.activity.presenter.openOrder(view, position);
	}
}
