/*
 * Click handler for a DropdownField's row that opens a dialog with no title, listing the field's
 * items. The dialog and its list are built on the first click and stored back on the field, so
 * later clicks only show the same dialog again. Item taps go to a DropdownItemClickListener, which
 * reaches the field through this listener's owner.
 */
package com.hw.android.order.component;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hw.android.order.R;

final class DropdownClickListener implements View.OnClickListener {
    final DropdownField owner;

    DropdownClickListener(DropdownField owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // The adapter is created only once, so replacing owner.items after the first click does
        // not change the list shown.
        if (owner.dialog == null) {
            ListView lstView = (ListView) LayoutInflater
                    .from(owner.context)
                    .inflate(R.layout.my_spinner_list,
                            null);
            lstView.setOnItemClickListener(new DropdownItemClickListener(this));
            lstView.setAdapter(new ArrayAdapter(owner.context,
                    R.layout.my_spinner_list_item, owner.items));
            owner.dialog = new Dialog(owner.context);
            owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            owner.dialog.setContentView(lstView);
        }
        owner.dialog.show();
    }
}
