/*
 * Handles the add-detail button. It looks for the first subscriber–fund combination that the
 * table's details list does not yet contain, walking App.instance.getLocFunds() in order and each
 * subscriber's fund pairs in order. That combination becomes a new detail with one set. The detail
 * gets a row and a divider inserted above the table's last child, and is reported to the table's
 * change listener as an add.
 */
package com.hw.android.order.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;

import com.hw.android.order.R;
import com.hw.android.order.data.bean.LocFund;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.utils.App;

final class AddOrderDetailClickListener implements View.OnClickListener {

    private final OrderDetailTable owner;

    AddOrderDetailClickListener(OrderDetailTable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // One object is reused for every candidate: its loc and fund are overwritten on each pass,
        // and the loop exits keeping the first pair that contains rejects. E.g. subscriber A with
        // funds f1 and f2, and details holding A/f1, gives A/f2.
        OrderDetail detail = new OrderDetail();
        boolean valid = false;
        detail.setSet(1);
        for (int locIndex = 0; locIndex < App.instance.getLocFunds().length; locIndex++) {
            LocFund locFund = App.instance.getLocFunds()[locIndex];
            for (int fundIndex = 0; fundIndex < locFund.getFund().getPairs().length; fundIndex++) {
                detail.setLoc(locFund.getCode());
                detail.setFund(locFund.getFund().getPairs()[fundIndex].getKey());
                if (!owner.details.contains(detail)) {
                    valid = true;
                    break;
                }
            }
            if (valid) break;
        }

        // Reached when both loops finish without a free pair, including when there are no
        // subscribers at all.
        if (!valid) {
            DialogHelper.showToast(owner.context, "已使用完所有订户经费组合");
            return;
        }

        TableRow row = owner.createRow(owner.locAdapter, detail);
        // Inserting at getChildCount() - 1 keeps the total row last; the row goes in first so the
        // divider lands after it.
        owner.table.addView(row, owner.table.getChildCount() - 1);
        owner.table.addView(LayoutInflater.from(owner.context)
                .inflate(R.layout.tr_content_divide, null),
                owner.table.getChildCount() - 1);

        // Op 1 appends to details; the callback's add branch ignores the -1 index.
        owner.changeListener.onDetailChanged(1, -1, detail);
    }
}
