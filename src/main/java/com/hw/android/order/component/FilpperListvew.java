/*
 * ListView that tells a listener which row was swiped sideways, and leaves vertical scrolling to
 * the ListView. Without a listener it behaves as a plain ListView. With one, onTouchEvent
 * classifies each gesture by how far it has moved from the down point: 50 px vertical means a
 * scroll, and more than 50 px horizontal with less vertical means a swipe. swipeTriggered records
 * whether the last gesture was a swipe. setOnItemClickListener wraps listeners in an
 * ItemClickGuard built with this view.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class FilpperListvew extends ListView {

    public FilpperListvew(Context context) {
        super(context);
    }

    public FilpperListvew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean swipeTriggered;
    /**
     * -1 means no touch-down has been recorded since the last reset.
     */
    private float downX = -1, downY = -1;
    private boolean swiping;
    private boolean scrollingVertical;

    private void resetTouch() {
        this.swiping = false;
        this.scrollingVertical = false;
        this.downX = -1;
        this.downY = -1;
    }

    public final void setOnViewIndexListener(OnViewIndexListener listener) {
        this.listener = listener;
    }

    private OnViewIndexListener listener;

    public boolean onTouchEvent(MotionEvent ev) {
        if (this.listener == null)
            return super.onTouchEvent(ev);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each new gesture starts from a clean state before the down point is recorded.
            resetTouch();
            this.downX = ev.getX(0);
            this.downY = ev.getY(0);
            break;
        case MotionEvent.ACTION_MOVE:
            // Once a gesture is judged vertical, the rest of it goes to the ListView so the list
            // scrolls.
            if (scrollingVertical)
                return super.onTouchEvent(ev);
            // A swipe is reported only once per gesture; later moves are consumed.
            if (swiping)
                break;
            // The last pointer is measured against the first pointer's down point. Moving from
            // (100,200) to (180,220) gives deltaX 80 and deltaY 20, which counts as a swipe.
            float deltaX = Math.abs(ev.getX(ev.getPointerCount() - 1) - downX);
            float deltaY = Math.abs(ev.getY(ev.getPointerCount() - 1) - downY);
            // The vertical test comes first, so a move of 60 px both ways counts as a scroll and
            // not a swipe.
            if (deltaY >= 50) {// 竖直方向的
                scrollingVertical = true;
                return super.onTouchEvent(ev);
            } else if (deltaX > 50 && deltaY < 50) {
                swiping = true;
                if (getChildCount() == 0)
                    break;
                // The row is taken from where the finger went down, not where it is now. A point
                // outside any row gives an index with no child, so the gesture stops here.
                int position = this.pointToPosition((int) this.downX,
                        (int) this.downY);
                View itemView = this.getChildAt(position - getFirstVisiblePosition());
                if (itemView == null)
                    break;
                this.listener.onViewSelected(itemView, position);
                swipeTriggered = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            // The up event of a swipe is consumed and never reaches the ListView.
            if (swiping) {
                swipeTriggered = true;
                resetTouch();
                return true;
            }
            swipeTriggered = false;
            resetTouch();
            return super.onTouchEvent(ev);
        case MotionEvent.ACTION_CANCEL:
            resetTouch();
            return super.onTouchEvent(ev);
        }
        // Down events and moves that are not scrolls are consumed here without reaching the
        // ListView.
        return true;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        // A null listener is passed straight through; any other listener is wrapped in an
        // ItemClickGuard built with this view.
        super.setOnItemClickListener(new ItemClickGuard(this, listener));
    }
}
