/*
 * EditText that shows a clear icon at its right edge while it holds text, and empties itself when
 * that area is tapped. Each constructor runs init, which attaches an editor-action listener and a
 * text watcher (both given this view) and sets the first drawables through updateDrawables. The
 * overridden setCompoundDrawables remembers the last non-null right drawable as clearIcon.
 * onTouchEvent uses that icon's width to size the tap zone.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class DelEditText extends EditText {
	private Drawable clearIcon;
	private Rect iconBounds;
	ViewCallback callback;

	public DelEditText(Context context) {
		super(context);
		init();
	}

	public DelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DelEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	private void init(){
		setOnEditorActionListener(new DelEditTextActionListener(this));
		updateDrawables();
		addTextChangedListener(new DelEditTextWatcher(this));
	}
	
	final void updateDrawables(){
		// Empty text removes all four compound drawables. Otherwise only the right slot is filled
		// with clearIcon, which also drops any left, top or bottom drawable.
		if(this.getText().toString().length() == 0){
			setCompoundDrawables(null, null, null, null);
		} else {
			this.setCompoundDrawables(null, null, this.clearIcon, null);
		}
	}

	public final void setCallback(ViewCallback callback){
		this.callback = callback;
	}
	protected void finalize() throws Throwable { 
		super.finalize();
		this.clearIcon = null;
		this.iconBounds = null;
	}

	public boolean onTouchEvent(MotionEvent event) { 
		// Acts only when a right drawable is shown and the finger is lifted.
		if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) { 
			iconBounds = clearIcon.getBounds(); 
			int left = (int)event.getX(); 
			// The tap zone is the rightmost 1.5 icon widths: in a 200 px wide view with a 40 px
			// icon, any x above 140 clears the text.
			if (left > getWidth() - iconBounds.width()*1.5) {   
				setText(""); 
				// The lift is turned into a cancel before the superclass sees it, so the tap is
				// not also handled as an ordinary release.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		} 
		return super.onTouchEvent(event);
	}
	public void setCompoundDrawables(Drawable left, Drawable top, 
			Drawable right, Drawable bottom) { 
		// A null right drawable leaves clearIcon alone, so hiding the icon on empty text keeps it
		// for the next time text appears.
		if (right != null) { 
			clearIcon = right; 
		} 
		super.setCompoundDrawables(left, top, right, bottom); 
	}
}
