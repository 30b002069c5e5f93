/*
 * After a subscriber is chosen, rebuilds the same row's fund list from that subscriber's fund
 * pairs, preselects the first fund, and reports the row as edited.
 */
package com.hw.android.order.component;

import android.view.ViewParent;
import android.widget.TableRow;

import com.hw.android.order.R;
import com.hw.android.order.data.bean.PairArray;
import com.hw.android.utils.App;

final class LocSelectedListener implements OnListTextSelectedListener {

    final OrderDetailTable owner;
    private final ListTextView textView;

    LocSelectedListener(OrderDetailTable owner, ListTextView view) {
        this.owner = owner;
        this.textView = view;
    }

    @Override
    public final void onListTextSelected(ListTextView listTextView) {
        ViewParent parent = listTextView.getParent();
        while (!(parent instanceof TableRow)) {
            parent = parent.getParent();
        }
        TableRow row = (TableRow)parent;

        ListTextView txtFund = (ListTextView)row.findViewById(R.id.txtFund);
        // Reads the index from the subscriber view given at construction, which is the view
        // createRow attaches this listener to.
        PairArray.Pair[] fundPairs = App.instance.getLocFunds()[textView.getSelectedIndex()]
                .getFund().getPairs();
        // Resetting the fund before getDetail keeps the reported detail from pairing the new
        // subscriber with a fund of the old one.
        txtFund.setAdapter(new SingleChoiceAdapter(owner.context, fundPairs))
                .setLabel("请选择经费").setSelectedIndex(0);

        owner.changeListener.onDetailChanged(2, OrderDetailTable.indexOfRow(owner.table, row), OrderDetailTable.getDetail(row));
    }
}
