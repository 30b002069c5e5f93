/*
 * On confirming a deletion, climbs from the long-pressed cell to its TableRow and derives the
 * detail index from the row's position. It then reports a delete to the table's change listener
 * and removes the row and its divider.
 */
package com.hw.android.order.component;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewParent;
import android.widget.TableRow;

final class DeleteOrderDetailDialogListener implements DialogInterface.OnClickListener {

    final OrderDetailLongClickListener owner;
    private final View view;

    DeleteOrderDetailDialogListener(OrderDetailLongClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            int index = -1;
            ViewParent parent = view.getParent();
            while (!(parent instanceof TableRow)) {
                parent = parent.getParent();
            }

            TableRow row = (TableRow)parent;

            // Rows sit at children 1, 3, 5… with a divider after each, so child j maps to (j-1)/2;
            // e.g. j = 3 gives index 1.
            for (int j = 1; j < owner.owner.table.getChildCount() - 1; j++) {
                if (owner.owner.table.getChildAt(j) == row) {
                    index = --j / 2;
                    break;
                }
            }

            owner.owner.changeListener.onDetailChanged(3, index, null);

            // The divider (2i+2) is removed before the row (2i+1) so the first removal does not
            // shift the second index.
            owner.owner.table.removeViewAt(index * 2 + 2);
            owner.owner.table.removeViewAt((index * 2) + 1);
        }
    }
}
