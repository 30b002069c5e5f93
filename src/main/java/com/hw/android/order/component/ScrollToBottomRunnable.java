/*
 * Scrolls the given ScrollView to its bottom with fullScroll(FOCUS_DOWN); the table callback posts
 * it so the scroll follows the updated rows.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.ScrollView;

final class ScrollToBottomRunnable implements Runnable {

    final OrderDetailTable owner;
    private final ScrollView scrollView;

    ScrollToBottomRunnable(OrderDetailTable owner, ScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
