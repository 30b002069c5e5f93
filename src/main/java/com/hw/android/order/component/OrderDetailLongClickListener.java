/*
 * A long press on any cell of a detail row asks for delete confirmation; returning true consumes
 * the press so no ordinary click follows.
 */
package com.hw.android.order.component;

import android.view.View;

final class OrderDetailLongClickListener implements View.OnLongClickListener {

    final OrderDetailTable owner;

    OrderDetailLongClickListener(OrderDetailTable owner) {
        this.owner = owner;
    }


    @Override
    public final boolean onLongClick(final View view) {
        DialogHelper.showAlertDialog(owner.context, "删除明细",
                "确定删除该条订购明细？", new DeleteOrderDetailDialogListener(this, view));
        return true;
    }
}
