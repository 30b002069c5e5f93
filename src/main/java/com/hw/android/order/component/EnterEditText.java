/*
 * Single-line EditText whose editor actions are handled by an EnterEditTextActionListener given
 * this view. Each constructor stores the context in a package-visible field before init runs.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EnterEditText extends EditText {

	public EnterEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EnterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public EnterEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	/**
	 * Assigned only after the superclass constructor returns, so it is still null while that
	 * constructor runs.
	 */
	Context context;
	private void init(){
		setSingleLine(true);
		setOnEditorActionListener(new EnterEditTextActionListener(this));
	}


}
