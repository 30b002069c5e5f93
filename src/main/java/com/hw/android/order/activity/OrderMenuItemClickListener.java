/*
 * Handles taps on the order screen's menu grid. Position 0 opens SetSellerActivity with
 * requestType 1, resetting the search first when the order id is not -1. Position 1 acts only
 * after an ISBN check has made the book panel visible; other positions are ignored.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.db.OrderDao;

final class OrderMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final OrderActivity activity;
	OrderMenuItemClickListener(final OrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adpaterView,View view,int position,long id) {
		switch (position) {
			case 0:
				if(activity.order.getId()!=-1){
					activity.resetSearch();
				}
				activity.startActivity(new Intent(activity,SetSellerActivity.class).putExtra("requestType", 1));
                break;
			case 1:
				if(activity.findViewById(R.id.layoutBookInfo).getVisibility()==View.GONE){
					DialogHelper.showToast(activity, "未执行ISBN查重");
				}else if(activity.order.isEmpty()){
                    activity.submitOrder();
                    if (!activity.order.isEmpty()) {
                        activity.resetSearch();
					}
				}else{
					if(!OrderDao.instance.deleteById(activity.order.getId())){
						throw new RuntimeException("删除订购失败");
					}
					activity.order.reset();
                    activity.resetSearch();
				}
                break;
			default:
				break;
		}
	}
}
