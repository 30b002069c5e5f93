/*
 * On the positive button, this deletes the selected rows from the database according to the list's
 * grouping type. Type 0 deletes all orders of each selected row's seller, type 1 all orders of a
 * seller and catalog, and type 2 single orders by id, also removing their rows from the adapter.
 * Each loop stops at the first failed delete, and deletes already done stay done. The outcome is
 * shown in a toast, and the list then returns to mode 0 and is marked for refresh.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.db.OrderDao;

import java.util.Map;

final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final OrderSelectionMode parent;

	DeleteConfirmListener(OrderSelectionMode parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			boolean succ = false;
			String msg = null;

			switch (parent.activity.type) {
			case 0: // by seller
				succ = true;
				for (int i = 0; i < OrderSelectionMode.selectedItems.size(); i++) {
					Map m = (Map) OrderSelectionMode.selectedItems.get(i);
					Order o = (Order) m.get("data");
					if (!OrderDao.instance.deleteBySeller(o.getSeller())) {
						succ = false;
						break;
					}
				}
				break;
			case 1: // by catalog
				succ = true;
				for (int i = 0; i < OrderSelectionMode.selectedItems.size(); i++) {
					Map m = (Map) OrderSelectionMode.selectedItems.get(i);
					Order o = (Order) m.get("data");
					if (!OrderDao.instance.deleteByCatalog(o.getSeller(),
							o.getCatalog())) {
						succ = false;
						break;
					}
				}
				break;
			case 2: // single orders
				succ = true;
				MapListAdapter adapter = (MapListAdapter) parent.activity.adapter;
				for (int i = 0; i < OrderSelectionMode.selectedItems.size(); i++) {
					Map m = (Map) OrderSelectionMode.selectedItems.get(i);
					Order o = (Order) m.get("data");
					// succ is overwritten on every pass, so after the loop it holds the result of
					// the last delete tried.
					succ = OrderDao.instance.deleteById(o.getId());
					if (!succ)
						break;
					// A row leaves the adapter only after its database delete succeeded, so a
					// failure leaves that row and all later rows visible.
					adapter.removeItem((Map) OrderSelectionMode.selectedItems.get(i));
				}
				break;
			default:
				// Any other type deletes nothing but still reports success.
				succ = true;
				break;
			}

			msg = succ ? "删除成功" : "删除失败";
			DialogHelper.showToast(parent.activity, msg);
			parent.activity.presenter = ListMode.switchMode(parent.activity,	0);
			OrderListActivity.needsRefresh = true;
			// Type 2 has already removed its rows from the adapter, so it calls updateList; the
			// grouped types call refreshList instead.
			if (parent.activity.type == 2)
				parent.activity.updateList();
			else
				parent.activity.refreshList();
		}
	}
}
