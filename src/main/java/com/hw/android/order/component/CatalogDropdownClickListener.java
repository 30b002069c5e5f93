/*
 * Toggles the catalog suggestion dropdown when the dialog's catalog input is tapped, but only
 * while that input is empty; taps on non-empty text are ignored here.
 */
package com.hw.android.order.component;

import android.view.View;

import com.hw.android.utils.StringUtils;

final class CatalogDropdownClickListener implements View.OnClickListener {
	final ChangeCatalogDialog owner;

	CatalogDropdownClickListener(ChangeCatalogDialog owner) {
		this.owner = owner;
	}

	public final void onClick(View sender) {
		if (StringUtils.isEmpty(owner.catalogInput.getText().toString())) {
			if (!owner.catalogInput.isPopupShowing()) {
				owner.catalogInput.showDropDown();
			} else {
				owner.catalogInput.dismissDropDown();
			}
		}
	}
}
