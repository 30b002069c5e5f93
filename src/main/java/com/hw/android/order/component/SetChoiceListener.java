/*
 * Handles a pick in the set-count choice list. The last entry, at index maxSetCount, replaces the
 * list with a numeric input dialog whose plus and minus buttons step the value and whose confirm
 * goes to SetInputDialogListener. Any other entry sets the count directly. A changed count is
 * reported to the table as an edit of the row that holds the set view.
 */
package com.hw.android.order.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.hw.android.order.R;

final class SetChoiceListener implements DialogInterface.OnClickListener {

    final SetClickListener owner;
    private final TextView textView;

    SetChoiceListener(SetClickListener owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // With maxSetCount 6 this is the ">6" entry at index 6.
        if (i == owner.owner.maxSetCount) {
            final View dialogView = LayoutInflater.from(owner.owner.context)
                    .inflate(R.layout.txt_int, null);
            final EditText editText = (EditText)dialogView.findViewById(R.id.txt);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setSelection(editText.getText().toString().length());
            QuantityStepListener stepListener = new QuantityStepListener(owner.owner, editText);
            dialogView.findViewById(R.id.imgMinus).setOnClickListener(stepListener);
            dialogView.findViewById(R.id.imgPlus).setOnClickListener(stepListener);

            int sc = Integer.parseInt(textView.getText().toString());
            // Prefills a count above the quick choices: a current 9 stays 9, while a current 3
            // becomes 7.
            sc = sc > owner.owner.maxSetCount ? sc : owner.owner.maxSetCount + 1;
            editText.setText(String.valueOf(sc));
            editText.setSelection(textView.getText().toString().length());
            SetInputDialogListener inputListener = new SetInputDialogListener(owner.owner, textView, editText);
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.context);
            builder.setView(dialogView)
                    .setPositiveButton("确定", inputListener)
                    .setNegativeButton("取消", inputListener)
                    .setTitle("请输入订购套数");
            builder.create().show();
            // The choice dialog is closed so only the input dialog remains.
            dialogInterface.dismiss();
            return;
        }

        String oldValue = textView.getText().toString();
        // Index i stands for i + 1 sets, e.g. index 2 sets "3".
        String newValue = String.valueOf(i + 1);
        // Picking the current count again changes nothing and sends no event.
        if (!oldValue.equals(newValue)) {
            textView.setText(newValue);

            ViewParent parent = textView.getParent();
            while (!(parent instanceof TableRow)) {
                parent = parent.getParent();
            }
            TableRow row = (TableRow) parent;

            owner.owner.changeListener.onDetailChanged(2, OrderDetailTable.indexOfRow(owner.owner.table, row), OrderDetailTable.getDetail(row));
        }

        dialogInterface.dismiss();
    }
}
