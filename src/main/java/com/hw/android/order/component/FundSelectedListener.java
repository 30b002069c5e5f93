/*
 * After a fund is picked, climbs from the fund view to its TableRow and reports an edit (op 2).
 * The report carries that row's index and a detail rebuilt from the row's current subscriber, fund
 * and set count.
 */
package com.hw.android.order.component;

import android.view.ViewParent;
import android.widget.TableRow;

final class FundSelectedListener implements OnListTextSelectedListener {

    final OrderDetailTable owner;

    FundSelectedListener(OrderDetailTable owner) {
        this.owner = owner;
    }

    @Override
    public final void onListTextSelected(ListTextView listTextView) {
        // 经费选取完成后，将详细信息传递至主界面
        ViewParent parent = listTextView.getParent();
        while (!(parent instanceof TableRow)) {
            parent = parent.getParent();
        }
        TableRow row = (TableRow)parent;
        owner.changeListener.onDetailChanged(2, OrderDetailTable.indexOfRow(owner.table, row), OrderDetailTable.getDetail(row));
    }
}
