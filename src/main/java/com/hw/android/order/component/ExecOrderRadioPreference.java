/*
 * Preference whose row is a custom layout holding a table. Each time the row view is created, that
 * table is wrapped in an OrderDetailTable together with the preference's context.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.hw.android.order.R;

public class ExecOrderRadioPreference extends Preference {
	private OrderDetailTable orderTable;
	public ExecOrderRadioPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExecOrderRadioPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.exec_order_radio_pref, parent, false);
        // A new OrderDetailTable replaces the old one on every onCreateView, so the field always
        // refers to the table in the most recently built row.
        orderTable = new OrderDetailTable((TableLayout)view.findViewById(R.id.tableOrderDetail),getContext());
        return view;
    }
}
