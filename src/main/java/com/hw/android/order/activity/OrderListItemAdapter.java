/*
 * SimpleAdapter with a fixed row layout that also sets each row's checkbox visibility from
 * OrderListActivity.presenter.
 */
package com.hw.android.order.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.hw.android.order.R;

import java.util.List;
import java.util.Map;

/**
 * 配货单列表适配器，多选模式下显示复选框
 */
final class OrderListItemAdapter extends SimpleAdapter {
	private OrderListActivity activity;

	public OrderListItemAdapter(Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.orderlist_item, from, to);
		this.activity = (OrderListActivity) context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// 多选模式显示checkbox
		View chk = view.findViewById(R.id.chk);
		// Set on every call, because SimpleAdapter reuses convertView and a recycled row may still
		// carry the other mode's visibility.
		chk.setVisibility(activity.presenter == ListMode.selectMode ? View.VISIBLE
				: View.INVISIBLE);
		view.setBackgroundResource(R.drawable.list_selector);
		return view;
	}
}
