/*
 * Builds and shows a dialog that moves the given orders to another seller and catalog. The seller
 * spinner is filled from the app's sellers array, each selection reloads that seller's catalogs as
 * suggestions for the text input, and the shared button listener reads these widgets on confirm.
 */
package com.hw.android.order.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.hw.android.order.R;
import com.hw.android.order.data.bean.Seller;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;

import java.util.List;

public final class ChangeCatalogDialog extends DialogBase {
	Spinner sellerSpinner;
	AutoCompleteTextView catalogInput;
	/**
	 * One listener serves both buttons and tells them apart by the button code.
	 */
	private DialogInterface.OnClickListener clickListener = new ChangeCatalogClickListener(this);
	/**
	 * Maps whose data entry is an Order; the button listener reads every entry and needs at least
	 * one.
	 */
	List items;
	ArrayAdapter catalogAdapter;
	
	public ChangeCatalogDialog(List items) {
		this.items = items;
	}

	// Reloads the catalog suggestions for the selected seller and clears the input
	final void refreshCatalogs() {
		catalogAdapter.clear();
		int sellerIndex = sellerSpinner.getSelectedItemPosition();
		// INVALID_POSITION means no seller is selected, and the suggestions then stay empty.
		if (sellerIndex != AdapterView.INVALID_POSITION) {
			// The spinner adapter is built from this same sellers array, so a spinner position
			// indexes it directly.
			Seller sel = App.instance.getSellers()[sellerIndex];
			List catalogs = sel.getCatalogList();
			if (!ObjectUtils.isEmpty(catalogs))
				catalogAdapter.addAll(catalogs);
		}
		catalogInput.setText("");
	}

	public final void showChangeDialog(Context context, DialogResultListener listener) {
		this.setListener(listener);
		this.setContext(context);
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_catalog, null);
		sellerSpinner = (Spinner) dialogView.findViewById(R.id.spiSeller);
		sellerSpinner.setAdapter(new SimpleSpinnerAdapter(context, App.instance.getSellers()));
		sellerSpinner.setOnItemSelectedListener(new SellerSelectListener(this));
		catalogInput = (AutoCompleteTextView) dialogView.findViewById(R.id.txtCatalog);
		catalogInput.setOnClickListener(new CatalogDropdownClickListener(this));
		catalogAdapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line);
		catalogInput.setAdapter(catalogAdapter);
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("移动到...").setView(dialogView).
				setPositiveButton("确定", clickListener).setNegativeButton("取消", clickListener).create();
		// setDialog runs only if show returns; the button listener and finish both act on the
		// recorded dialog.
		try {
			dialog.show();
			setDialog(dialog);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
