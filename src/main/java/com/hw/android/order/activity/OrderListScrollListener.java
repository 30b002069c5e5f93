/*
 * Loads the next page of orders when scrolling stops at the end of the list. It shows a progress
 * dialog and wraps OrderListLoadCallback in a Handler. It then queries by seller code and catalog,
 * passing the adapter's current row count, so the callback can append the page.
 */
package com.hw.android.order.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.AbsListView;

import com.hw.android.order.data.db.OrderDao;

final class OrderListScrollListener implements AbsListView.OnScrollListener{
	final OrderListActivity activity;
	
	OrderListScrollListener(OrderListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){}

	@Override
	public final void onScrollStateChanged(AbsListView view,int scrollState){
		// All three must hold: allLoaded is false, the list is idle, and the last row is visible.
		// With 20 rows, for example, position 19 has to be visible.
		if(!this.activity.allLoaded && scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition()==view.getCount()-1){
			MapListAdapter listAdapter=(MapListAdapter)activity.adapter;
			ProgressDialog pd=ProgressDialog.show(activity, null, null);
			Handler h=new Handler(new OrderListLoadCallback(this,pd,listAdapter));
			OrderDao.instance.queryOrdersAsync(h,activity.sellerCode,activity.catalog,listAdapter.getCount());
		}
	}
}
