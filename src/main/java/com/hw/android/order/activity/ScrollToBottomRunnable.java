/*
 * Scrolls the given ScrollView to its bottom, then returns focus to the order screen's ISBN input
 * field.
 */
package com.hw.android.order.activity;

import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {
	final OrderActivity activity;
	private final ScrollView scrollView;
	ScrollToBottomRunnable(OrderActivity activity,ScrollView sv){
		this.activity = activity;
		this.scrollView = sv;
	}

	@Override
	public final void run(){
        this.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        this.activity.isbnInput.requestFocus();
	}
}
