/*
 * Applies the number typed in the set-count input dialog when confirm is pressed. The text is
 * parsed and turned back into a string, so "07" and "7" compare equal. When the value differs from
 * the cell, the cell is updated and the row is reported to the table as an edit.
 */
package com.hw.android.order.component;

import android.content.DialogInterface;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

final class SetInputDialogListener implements DialogInterface.OnClickListener {

    final OrderDetailTable owner;
    private final TextView textView;
    private final EditText editText;

    SetInputDialogListener(OrderDetailTable owner, TextView textView, EditText editText) {
        this.owner = owner;
        this.textView = textView;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel leaves the cell as it was.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }

        // Text that does not parse as an int, such as an empty field, is swallowed by the catch
        // and changes nothing.
        try {
            String oldValue = textView.getText().toString();
            String newValue = String.valueOf(Integer.parseInt(editText.getText().toString()));
            if (!oldValue.equals(newValue)) {
                textView.setText(newValue);

                ViewParent parent = textView.getParent();
                while (!(parent instanceof TableRow)) {
                    parent = parent.getParent();
                }
                TableRow row = (TableRow) parent;

                owner.changeListener.onDetailChanged(2,
                        OrderDetailTable.indexOfRow(owner.table, row),
                        OrderDetailTable.getDetail(row));
            }
        } catch (Exception e) {
        }
    }
}
