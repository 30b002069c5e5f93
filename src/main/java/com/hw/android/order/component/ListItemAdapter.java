/*
 * Binds each map in the list to the list_item layout, copying the "txtTitle" and "txtContent"
 * values into the views with matching ids. getView reapplies the pressed-state selector background
 * on every call, which covers recycled views too.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.hw.android.order.R;

import java.util.List;

//自定义 SimpleAdapter 用于生成列表的 List Item
public final class ListItemAdapter extends SimpleAdapter {
	public ListItemAdapter(Context context, List data) {
		super(context, data, R.layout.list_item,
				new String[]{"txtTitle", "txtContent"},
				new int[]{R.id.txtTitle, R.id.txtContent});
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 生成ListView的 List Item
		View v = super.getView(position, convertView, parent);
		// 设置点中变色的背景 Selector
        v.setBackgroundResource(R.drawable.list_selector);
		return v;
	}
}
