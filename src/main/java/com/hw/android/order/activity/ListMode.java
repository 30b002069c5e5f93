/*
 * Base of the order list's two modes, browse and multi-select, each kept as a static singleton.
 * switchMode binds a singleton to the current activity and resets it. Long presses and Back swap
 * OrderListActivity.presenter between the two.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hw.android.order.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 配货单列表共有两种模式：1.浏览 2.多选
// 长按列表项在两种模式间切换
abstract class ListMode {
	public static ListMode browseMode = new BrowseMode();
	public static ListMode selectMode = new OrderSelectionMode();

	/**
	 * Static, so one selection list is shared by both modes and all list screens. BrowseMode.reset
	 * empties it.
	 */
	protected static List<Map<String, Object>> selectedItems = new ArrayList<Map<String, Object>>();

	protected OrderListActivity activity;

	public abstract void reset();

	public void onMenuItemClick(int position) {
	}

	public void openOrder(View view, int pos) {
	}

	/**
	 * Only 1 picks select mode; every other value picks browse. Because the singleton is reused,
	 * its activity field is overwritten on every switch.
	 */
	public static ListMode switchMode(OrderListActivity activity, int mode) {
		ListMode ret = (mode == 1 ? selectMode : browseMode);
		ret.activity = activity;
		ret.reset();
		return ret;
	}

	// 显示或隐藏当前列表中各项的复选框
	protected final void setCheckboxesVisible(boolean visible) {
		// Only rows currently attached to the ListView are touched. Rows created later get their
		// checkbox state in the adapters' getView, which reads presenter.
		for (int i = 0; i < activity.listView.getChildCount(); i++) {
			activity.listView.getChildAt(i).findViewById(R.id.chk)
					.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Toggles: browse goes to 1 (select), and select goes to 0 (browse).
		activity.presenter = ListMode.switchMode(activity,
				(this == ListMode.browseMode) ? 1 : 0);
		return true;
	}

	public final void onBackPressed() {
		// Back first leaves select mode; only in browse mode does it close the screen.
		if(this == ListMode.selectMode) {
			activity.presenter = ListMode.switchMode(activity, 0);
		} else {
			activity.finish();
		}
	}
}
