/*
 * Hands out orders to upload one at a time. For type 2 the given list is itself the orders. For
 * other types it is a list of batches, and each batch's orders are loaded from the database by
 * seller and catalog when the walk reaches it. nextOrder skips orders flagged as uploaded, and
 * once every batch is used up it returns null from then on.
 */
package com.hw.android.order.activity;

import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.db.OrderDao;

import java.util.List;

final class OrderUploadQueue {
	private boolean exhausted =	false;
	private Order current;
	/**
	 * Position of current within the batch loaded at the time it was taken.
	 */
	private int currentIndex;
	private List orders;
	private List groups;
	private int lastIndex;
	private int orderIndex;
	private int groupIndex;
	private int lastGroup;

	public OrderUploadQueue(List newGroups, int type) {
		groupIndex = 0;
		orderIndex = 0;
		groups = newGroups;
		if (type == 2) {
			lastGroup = 0;
			orders = groups;
			lastIndex = orders.size() - 1;
		} else {
			lastGroup = groups.size() - 1;
			orders = OrderDao.instance.queryByCatalog(((Order) groups.get(0)).getSeller(),((Order) groups.get(0)).getCatalog());
			lastIndex = orders.size() - 1;
		}
	}

	public Order getCurrent() {
		return current;
	}

	public int getCurrentIndex(){
		return currentIndex;
	}
	
	public Order nextOrder(){
		while(!exhausted){
			// The index moves past current before its flag is checked, so a skipped order is never
			// returned later.
			current = (Order) orders.get(orderIndex);
			currentIndex = orderIndex;
			orderIndex ++;
			// After the last order of a batch the next batch is loaded, and the index starts again
			// at 0.
			if (orderIndex  > lastIndex){
				groupIndex ++;
				if (groupIndex>lastGroup){
					exhausted = true;
				} else {
					orders = OrderDao.instance.queryByCatalog(((Order) groups.get(groupIndex)).getSeller(),((Order) groups.get(groupIndex)).getCatalog());
					lastIndex = orders.size() - 1;
					orderIndex = 0;
				}
			}
			// already uploaded orders are skipped
			if (current.getDelFlag()==1) continue;
			return current;
		}
		current = null;
		return null;
	}
}
