/*
 * Sets up a ListView so that row 0 is a header showing a title and the current value, and the rows
 * below list the items. HeaderListAdapter supplies the rows. HeaderItemClickListener turns a tap
 * on an item into setValue and scrolls the enclosing ScrollView to the top. The constructor
 * finishes by handing the ListView to AppUtils.fitListViewHeight once the adapter and listener are
 * in place.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.utils.AppUtils;

/**
 * 
 * 对ListView增加了头部功能
 *
 */
public final class ListViewHeader {
	/**
	 * Nearest ScrollView ancestor, found once at construction; package-visible because
	 * HeaderItemClickListener scrolls it.
	 */
	ScrollView scrollView;
	private TextView summaryView;
	private Context context;
	private View view;
	private Object value;
	private String hint;

	/**
	 * 提供了一个带有标题头部的ListView，而不是Spinner
	 */
	public ListViewHeader(ListView view, String title, String hint, Object[] items){
		context = view.getContext();
		this.view = view;
		View headerView = LayoutInflater.from(context).inflate(R.layout.my_listview_header, null);
		((TextView) headerView.findViewById(R.id.txtTitle)).setText(title);
		summaryView = (TextView) headerView.findViewById(R.id.txtSummary);
		this.hint = hint;
		// Run before the adapter is set, so the header already shows the hint in hint colour.
		this.setValue(null);
		
		scrollView = (ScrollView)AppUtils.findAncestorOfClass(view, ScrollView.class);
		view.setAdapter(new HeaderListAdapter(headerView, items));
		view.setOnItemClickListener(new HeaderItemClickListener(this, items));
		AppUtils.fitListViewHeight(view);
	}

	public final Object getValue() {
		return value;
	}
	
	public final void setVisibility(int visibility) {
		view.setVisibility(visibility);
	}
	
	public final void setValue(Object value) {
		this.value = value;
		// A chosen value is shown in the bg_header colour, unlike the hint colour used when there
		// is no value.
		if (value == null) {
			summaryView.setTextColor(
					context.getResources().getColor(R.color.my_input_hint));
			summaryView.setText(hint);
		} else {
			summaryView.setTextColor(
					context.getResources().getColor(R.color.bg_header));
			summaryView.setText(value.toString());
		}
	}
}
