/*
 * Wraps one inflated setting row so SettingActivity can set its summary and right-hand text and
 * attach a click handler to that right-hand text.
 */
package com.hw.android.order.activity;

import android.view.View;
import android.widget.TextView;

import com.hw.android.order.R;

final class SettingItemView {
	final SettingActivity activity;
	private View view;
	
	public SettingItemView(SettingActivity activity, View view) {
		this.activity = activity;
		this.view = view;
    }
	
	public final View getView() {
		return view;
	}
	
	/**
	 * Each setter looks up its child view again on every call, so the row layout must contain
	 * TextViews with the ids txtRight and txtSummary.
	 */
	public final void setRightClickListener(View.OnClickListener listener) {
		((TextView) view.findViewById(R.id.txtRight)).setOnClickListener(listener);
	}
	
	public final void setSummary(String summary) {
		((TextView) view.findViewById(R.id.txtSummary)).setText(summary);
	}
	
	public final void setRightText(String text) {
		((TextView) view.findViewById(R.id.txtRight)).setText(text);
	}
}
