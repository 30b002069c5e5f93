/*
 * Both a new selection and a lost selection reload the dialog's catalog suggestions, which also
 * clears any catalog already typed.
 */
package com.hw.android.order.component;

import android.view.View;
import android.widget.AdapterView;

final class SellerSelectListener implements AdapterView.OnItemSelectedListener {
	final ChangeCatalogDialog owner;

	SellerSelectListener(ChangeCatalogDialog owner) {
		this.owner = owner;
	}

	public final void onItemSelected(android.widget.AdapterView adapter, View view, int position, long id) {
		owner.refreshCatalogs();
	}

	public final void onNothingSelected(AdapterView adapter) {
		owner.refreshCatalogs();
	}
}
