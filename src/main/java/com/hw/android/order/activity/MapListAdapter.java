/*
 * List adapter over Map rows that inflates each row's view once and keeps it. items and views are
 * parallel lists: views holds one slot per item, null until getView inflates it, and convertView
 * is ignored. keys[i] names the map entry shown in the widget with id ids[i]. The widget type
 * decides whether the value is read as a Boolean, a drawable resource id or a String.
 */
package com.hw.android.order.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.android.order.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 为每一项缓存视图的列表适配器
final class MapListAdapter extends BaseAdapter {
	private OrderListActivity activity;

	private int layoutId;
	// 显示哪些列
	private String[] keys;
	private int[] ids;
	private List items;
	/**
	 * Must stay the same length as items; addItems and removeItem change both lists together.
	 */
	private List views;

	public MapListAdapter(Context context, String[] keys, int[] ids) {
		this.activity = (OrderListActivity) context;
		this.layoutId = R.layout.orderlist_item1;
		this.keys = keys;
		this.ids = ids;
		this.items = new ArrayList();
		this.views = new ArrayList();
	}

	/**
	 * Adds a null slot per new item so getView inflates those rows on first display.
	 */
	public final void addItems(List data) {
		this.items.addAll(data);
		for (int i = 0; i < data.size(); i++) {
			views.add(null);
		}
	}

	public final void removeItem(Map data) {
		// indexOf matches by equals, so the first equal map is the one removed. A map that is not
		// present gives -1, and remove(-1) throws IndexOutOfBoundsException.
		int pos = this.items.indexOf(data); // 这里items里应该不能有相同的元素(等于)
		this.views.remove(pos);
		this.items.remove(pos);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	// 更新数据时并不会重新生成视图
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The cached view is reused even when Android offers a convertView, so each row keeps its
		// own view object for the life of the list.
		View view = (View) this.views.get(position);
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(this.layoutId,
					null);
			this.views.set(position, view);
		}
		for (int i = 0; i < this.keys.length; i++) {
			View widget = view.findViewById(this.ids[i]);
			// CheckBox is tested before TextView because CheckBox is itself a TextView subclass
			// and would otherwise be treated as text.
			if (widget instanceof CheckBox) {
				((CheckBox) widget).setChecked((Boolean) ((Map) this.items
						.get(position)).get(this.keys[i]));
				// 多选模式显示checkbox
				widget.setVisibility(activity.presenter == ListMode.selectMode ? View.VISIBLE
						: View.INVISIBLE);
			} else if (widget instanceof ImageView) {
				((ImageView) widget).setImageResource((Integer) ((Map) this.items
						.get(position)).get(this.keys[i]));
			} else if (widget instanceof TextView) {
				String text = (String) ((Map) this.items.get(position))
						.get(this.keys[i]);
				// A null value hides the text view with GONE, so it takes no space in the row;
				// VISIBLE is set again in the other branch because the cached view may have been
				// hidden before.
				if (text == null) {
					widget.setVisibility(View.GONE);
				} else {
					widget.setVisibility(View.VISIBLE);
					((TextView) widget).setText(text);
				}
			}
		}
		view.setBackgroundResource(R.drawable.list_selector);
		return view;
	}
}
