/*
 * Forwards an item tap to the presenter's onMenuItemClick, passing only the tapped position and
 * dropping the view and id.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

final class OrderListPositionClickListener implements android.widget.AdapterView.OnItemClickListener {
	final OrderListActivity activity;
	OrderListPositionClickListener(OrderListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> v,View paramView,int position,long id) {
		this.activity.presenter.onMenuItemClick(position);
	}
}
