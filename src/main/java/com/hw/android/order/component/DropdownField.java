/*
 * Turns an inflated row view into a single-choice field. The row shows a fixed title and a summary
 * with either the hint, in hint colour, or the chosen value's text. Tapping the row's layout opens
 * a list dialog through DropdownClickListener, which shares the package-private context, items,
 * dialog and itemClickListener fields. Picking an item sets the value and then passes the event on
 * to the optional listener.
 */
package com.hw.android.order.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hw.android.order.R;

public final class DropdownField {
    private String hint;
    private TextView summaryView;
    private View view;
    Context context;
    private Object value;
    Object[] items;
    AdapterView.OnItemClickListener itemClickListener;
    Dialog dialog;

    public DropdownField(View view, String title, String hint, Object[] items) {
        this.view = view;
        ((TextView) view.findViewById(R.id.txtTitle)).setText(title);
        this.summaryView = (TextView) view.findViewById(R.id.txtSummary);
        this.hint = hint;
        this.context = view.getContext();
        this.items = items;
        // Starts with no value, so the summary shows the hint.
        setValue(null);
        view.findViewById(R.id.layout).setOnClickListener(
                new DropdownClickListener(this));
    }

    public final Object getValue() {
        return value;
    }

    public final void setSelectedIndex(int index) {
        // -1 clears the selection. Any other index must be within items, or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (index == -1)
            setValue(null);
        else
            setValue(items[index]);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setValue(Object value) {
        this.value = value;
        // A null value puts the summary back to the hint; otherwise it shows value.toString() in
        // the value colour.
        if (value == null) {
            summaryView.setTextColor(context.getResources().getColor(
                    R.color.my_input_hint));
            summaryView.setText(hint);
        } else {
            summaryView.setTextColor(context.getResources().getColor(
                    R.color.my_input_value));
            summaryView.setText(value.toString());
        }
    }
}
