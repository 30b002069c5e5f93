/*
 * Applies each change to the table's details list by op: 1 appends, 2 replaces at index, 3 removes
 * at index. It then refreshes the total and posts a scroll to the bottom of the enclosing
 * ScrollView. Finally it passes the same arguments to the external listener if one is set.
 */
package com.hw.android.order.component;

import android.widget.ScrollView;

import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.utils.AppUtils;

final class OrderDetailTableCallback implements OrderDetailChangeListener {

    final OrderDetailTable owner;

    OrderDetailTableCallback(OrderDetailTable owner) {
        this.owner = owner;
    }

    @Override
    public final void onDetailChanged(int flag, int index, OrderDetail detail) {
        switch (flag) {
            case 1:
                owner.details.add(detail);
                break;
            case 2:
                owner.details.set(index, detail);
                break;
            case 3:
                // index is an int, so this removes by position, not by object.
                owner.details.remove(index);
                break;
        }

        owner.updateTotal();

        // The table must sit inside a ScrollView; posting lets the scroll run after the pending
        // layout pass.
        ScrollView sv = (ScrollView)AppUtils.findAncestorOfClass(owner.table, ScrollView.class);
        sv.post(new ScrollToBottomRunnable(owner, sv));

        if (owner.externalListener != null) {
            owner.externalListener.onDetailChanged(flag, index, detail);
        }
    }
}
