/*
 * Browse mode of the order list: tapping an entry opens the next level, and a long press hands
 * over to multi-select.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hw.android.order.data.bean.Order;

import java.util.Map;

// 浏览模式，点击项目打开下一级列表
final class BrowseMode extends ListMode {

	@Override
	public final void reset() {
		setCheckboxesVisible(false);
		activity.gridMenu.setVisibility(View.GONE);
		selectedItems.clear();
	}

	@Override
	public final void openOrder(View view, int pos) {
		Order order = (Order) ((Map<String, Object>) activity.adapter
				.getItem(pos)).get("data");

		// Each level starts a new OrderListActivity with type + 1 and the same seller and catalog.
		// At type 2 nothing opens, so 2 is the deepest level.
		Intent intent = new Intent();

		// 显示下一级类目或图书
		if (activity.type != 2) {
			intent.putExtra("seller", order.getSeller());
			intent.putExtra("catalog", order.getCatalog());
			intent.putExtra("type", activity.type + 1);
			intent.setClass(activity, OrderListActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The super call swaps activity.presenter to the select mode. The pressed item then goes
		// to that new mode's openOrder, not to this class's.
		super.onItemLongClick(parent, view, position, id);
		activity.presenter.openOrder(view, position);
		return true;
	}
}
