/*
 * Preference row that shows the current library state taken from the shared App instance. It fills
 * three summary TextViews with the state's getLibName, getWkr and getUri values.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.utils.App;

public class LibStatePreference extends Preference {

	public LibStatePreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LibStatePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.libstate_pref, parent, false);
        // The state is read each time the row view is created, so the texts show the state at that
        // moment. App.instance and its LibState must not be null here, or a NullPointerException
        // is thrown.
        LibState ls = App.instance.getLibState();
        ((TextView)view.findViewById(android.R.id.summary)).setText(ls.getLibName());
        ((TextView)view.findViewById(R.id.summary1)).setText(ls.getWkr());
        ((TextView)view.findViewById(R.id.summary2)).setText(ls.getUri());
        return view;
	}

}
