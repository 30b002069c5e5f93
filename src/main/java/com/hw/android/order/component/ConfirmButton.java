/*
 * Button subclass whose three constructors each end by swapping in the app's own default button
 * drawable as background, so buttons built in code and buttons inflated from XML look the same.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.hw.android.order.R;

public class ConfirmButton extends Button {

	public ConfirmButton(Context context) {
		super(context);
		initBackground();
	}

	public ConfirmButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public ConfirmButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}
	/**
	 * The platform background is set first and then replaced by the app drawable, so only the
	 * second call decides what is drawn.
	 */
	private void initBackground(){
    	setBackgroundResource(android.R.drawable.btn_default);
    	setBackgroundResource(R.drawable.btn_default);
	}

}
