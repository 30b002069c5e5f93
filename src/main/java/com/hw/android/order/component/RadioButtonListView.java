/*
 * ListView subclass that adds no behaviour and has only the constructor taking a default style.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RadioButtonListView extends ListView {

	public RadioButtonListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

}
