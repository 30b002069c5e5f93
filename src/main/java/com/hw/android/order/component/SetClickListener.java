/*
 * Opens the editor for a row's set count when its cell is tapped. A count above maxSetCount has no
 * entry in the choice list, so it goes straight to the numeric input dialog. Otherwise a
 * single-choice list of the choices opens with the current count checked, and SetChoiceListener
 * handles the pick.
 */
package com.hw.android.order.component;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hw.android.order.R;

final class SetClickListener implements View.OnClickListener {

    final OrderDetailTable owner;
    private final TextView textView;
    private final String[] choices;

    SetClickListener(OrderDetailTable owner, TextView textView, String[] choices) {
        this.owner = owner;
        this.textView = textView;
        this.choices = choices;
    }

    @Override
    public final void onClick(View view) {
        int sc = Integer.parseInt(textView.getText().toString());
        // E.g. with maxSetCount 6, a count of 8 takes the input branch and a count of 4 takes the
        // list.
        if (sc > owner.maxSetCount) {
            final View dialogView = LayoutInflater.from(owner.context)
                    .inflate(R.layout.txt_int, null);
            final EditText editText = (EditText)dialogView.findViewById(R.id.txt);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setSelection(editText.getText().toString().length());
            QuantityStepListener stepListener = new QuantityStepListener(owner, editText);
            dialogView.findViewById(R.id.imgMinus).setOnClickListener(stepListener);
            dialogView.findViewById(R.id.imgPlus).setOnClickListener(stepListener);

            int count = Integer.parseInt(textView.getText().toString());
            // sc is above maxSetCount on this branch, so the current count is kept; e.g. 8 stays
            // 8.
            count = count > owner.maxSetCount ? count : owner.maxSetCount + 1;
            editText.setText(String.valueOf(count));
            editText.setSelection(textView.getText().toString().length());
            SetInputDialogListener inputListener = new SetInputDialogListener(owner, textView, editText);
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setView(dialogView)
                    .setPositiveButton("确定", inputListener)
                    .setNegativeButton("取消", inputListener)
                    .setTitle("请输入订购套数");
            builder.create().show();
            // Returns so the choice list is not shown as well.
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context)
								.setTitle("请选择订购套数")
								.setIcon(android.R.drawable.ic_dialog_info);
        // Count sc sits at index sc - 1, e.g. 4 checks the entry "4".
        builder.setSingleChoiceItems(choices, sc - 1, new SetChoiceListener(this, textView));
        builder.create().show();
    }
}
