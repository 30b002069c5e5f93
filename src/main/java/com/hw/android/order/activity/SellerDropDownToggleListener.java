/*
 * Toggles the catalog field's drop-down list on click, but only while the field is empty. Once
 * text is typed, clicks leave the popup as it is, whether shown or hidden.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.utils.StringUtils;

/**
 * Listener for toggling seller dropdown.
 */
final class SellerDropDownToggleListener implements View.OnClickListener {
    
    final SetSellerActivity activity;

    SellerDropDownToggleListener(SetSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (StringUtils.isEmpty(activity.catalogEdit.getText().toString())) {
            if (!activity.catalogEdit.isPopupShowing()) {
                activity.catalogEdit.showDropDown();
            } else if (activity.catalogEdit.isPopupShowing()) {
                activity.catalogEdit.dismissDropDown();
            }
        }
    }
    
}
