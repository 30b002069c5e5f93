/*
 * Preference whose row is a custom layout showing the preference's icon in an ImageView, with the
 * clickListener field attached to that image.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hw.android.order.R;

public class IconPreference extends Preference {

	public IconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public IconPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	private View.OnClickListener clickListener;
	@Override
	protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.icon_pref, parent, false);

        ((ImageView)view.findViewById(R.id.image_icon)).setImageDrawable(getIcon());
        // A null clickListener is allowed and leaves the image with no click handler.
        view.findViewById(R.id.image_icon).setOnClickListener(clickListener);
        
        return view;
	}

}
