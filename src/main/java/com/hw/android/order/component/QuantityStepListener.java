/*
 * Steps the count in the custom set-count dialog. The field's text is parsed, falling back to 1
 * when it is not a number. Plus adds one and minus subtracts one. The result is held at 1 or more
 * and written back with the caret at the end.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.EditText;

import com.hw.android.order.R;

final class QuantityStepListener implements View.OnClickListener {

    final OrderDetailTable owner;
    private final EditText editText;

    QuantityStepListener(OrderDetailTable owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        int value = 1;
        try {
            value = Integer.parseInt(editText.getText().toString());
        } catch (Exception e) {
        }

        int id = view.getId();
        switch (id) {
            case R.id.imgPlus:
                value += 1;
                break;
            case R.id.imgMinus:
                value -= 1;
                break;
        }
        // E.g. "1" with minus gives 0, shown as 1; "abc" with plus gives 2.
        value = value > 0 ? value : 1;
        editText.setText(String.valueOf(value));
        editText.setSelection(editText.getText().toString().length());
    }
}
