/*
 * Preference showing two radio buttons that map to one persisted boolean, first button true and
 * second false. Each time the row view is built, the stored value, or true if nothing is stored,
 * picks the checked button, and a RadioPreferenceListener given this preference is attached.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.hw.android.order.R;

public class RadioPreference extends Preference {
	RadioGroup radioGroup;
	public RadioPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.radio_pref, parent, false);
        radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
        // With nothing persisted yet, the first button starts checked.
        boolean checked = this.getPersistedBoolean(true);
        radioGroup.check(checked ? R.id.radiobutton1 : R.id.radiobutton2);
        radioGroup.setOnCheckedChangeListener(new RadioPreferenceListener(this));
        return view;
	}

	/**
	 * Overriding the protected method unchanged makes it callable by other classes in this
	 * package.
	 */
	@Override
	protected boolean persistBoolean(boolean value) {
		return super.persistBoolean(value);
	}
}
