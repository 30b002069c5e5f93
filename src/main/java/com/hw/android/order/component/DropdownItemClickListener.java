/*
 * Handles a tap in the dropdown dialog's list. It closes the dialog, stores the tapped adapter
 * item as the field's value, and then passes the same event to the field's own listener if one was
 * set.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.AdapterView;

final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final DropdownClickListener owner;

    DropdownItemClickListener(DropdownClickListener owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView adapter, View view, int position,
            long id) {
        this.owner.owner.dialog.dismiss();
        this.owner.owner.setValue(adapter.getItemAtPosition(position));
        if(owner.owner.itemClickListener != null){
        	this.owner.owner.itemClickListener.onItemClick(adapter, view, position, id);
        }
    }
}
