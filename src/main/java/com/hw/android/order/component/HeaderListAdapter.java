/*
 * Adapter that puts a fixed header view in row 0 and shows the given items in the rows after it,
 * through an inner ArrayAdapter. Every item index is shifted by one. Each returned row passes
 * through AppUtils.applyListItemBackground together with the total row count and its position.
 */
package com.hw.android.order.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.utils.AppUtils;

public final class HeaderListAdapter extends BaseAdapter {
	private ListAdapter adapter;
	private View headerView;

	public HeaderListAdapter(View headerView, Object[] items) {
		this.headerView = headerView;
		adapter = new ArrayAdapter(headerView.getContext(), 
				R.layout.my_list_item, items);
	}

	public final int getCount() { 
		// The extra row is the header, so three items give four rows.
		return adapter.getCount() + 1;
	}

	public final Object getItem(int position) { 
		// The header row has no item, so position 0 returns null.
		return position == 0 ? null : adapter.getItem(position - 1);
	}

	public final long getItemId(int position) { 
		return position; 
	}

	public final View getView(int position, View view, ViewGroup parent) {
		// Only a recycled TextView is offered to the inner adapter for reuse; any other recycled
		// view makes it build a new row.
		if (position == 0) 
			view = headerView; 
		else 
			view = adapter.getView(
					position - 1, (view instanceof TextView) ? view : null, 
					parent);
		return AppUtils.applyListItemBackground(
				view, this.getCount(), position);
	}
}
