/*
 * Reacts to any change in the order's detail rows by scrolling to the bottom and then bringing the
 * stored order in line. The action, index and detail arguments are not read, and an empty order is
 * left alone.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.OrderDetailChangeListener;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.ObjectUtils;

final class OrderDetailActionListener implements OrderDetailChangeListener{
	final OrderActivity activity;
	OrderDetailActionListener(OrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDetailChanged(int action,int index,OrderDetail detail){
        activity.scrollToBottom();
		if(!activity.order.isEmpty()){
            // With no sets left, the stored order is deleted and the screen reset; a failed delete
            // throws.
            if(ObjectUtils.isEmpty(activity.order.getSets())){
				if(!OrderDao.instance.deleteById(activity.order.getId())){
					throw new RuntimeException("删除订购失败");
				}
				activity.order.reset();
                activity.refreshOrderDetail();
            }else if(!activity.orderDetailView.hasDetails()){
                activity.orderDetailView.clear();
				OrderDao.instance.deleteById(activity.order.getId());
				activity.order.reset();
                activity.refreshOrderDetail();
                activity.playErrorSound();
			}else if(!OrderDao.instance.update(activity.order)){
				throw new RuntimeException("更新订购失败");
			}
        }
	}
}
