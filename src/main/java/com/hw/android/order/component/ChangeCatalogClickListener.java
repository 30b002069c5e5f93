/*
 * Handles both buttons of the change-catalog dialog. OK validates the catalog text, rewrites
 * seller and catalog for the listed orders through OrderDao, then stores the catalog first in the
 * chosen seller's list and persists the sellers; Cancel closes with a cancel result.
 */
package com.hw.android.order.component;

import android.content.DialogInterface;

import com.hw.android.order.data.db.BlobStore;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.bean.Seller;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.StringUtils;

import java.util.List;
import java.util.Map;

final class ChangeCatalogClickListener implements DialogInterface.OnClickListener {
	final ChangeCatalogDialog owner;

	ChangeCatalogClickListener(ChangeCatalogDialog owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Clearing the showing flag first keeps the dialog open after this click, so an empty
		// catalog can return without closing it; finish restores the flag.
		owner.resetShowing();
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				String catalog = owner.catalogInput.getText().toString();
				if (StringUtils.isEmpty(catalog)) {
					DialogHelper.showToast(owner.getContext(), "批次不能为空");
					return;
				}
				Seller seller = (Seller) owner.sellerSpinner.getSelectedItem();
				String sellerCode = seller.getCode();
				// The update mode comes from the first entry alone, so items must hold at least
				// one map whose data value is an Order.
				int size = owner.items.size();
				Order firstOrder = (Order) ((Map) owner.items.get(0)).get("data");
				if (StringUtils.isEmpty(firstOrder.getCatalog())) {
					// These two loops stop at the first update that reports failure and leave
					// later orders unchanged; the id-based loop below ignores results.
					for (int i = 0; i < size; i++) {
						Order info = (Order) ((Map) owner.items.get(i)).get("data");
						if (!OrderDao.instance.updateSellerBySeller(info.getSeller(), sellerCode, catalog))
							break;
					}
				} else {
					if (ObjectUtils.isEmpty(firstOrder.getSets())) {
						for (int i = 0; i < size; i++) {
							Order info = (Order) ((Map) owner.items.get(i)).get("data");
							if (!OrderDao.instance.updateCatalog(info.getSeller(), info.getCatalog(), sellerCode, catalog))
								break;
						}
					} else {
						for (int i = 0; i < size; i++) {
							Order info = (Order) ((Map) owner.items.get(i)).get("data");
							OrderDao.instance.updateSellerById(info.getId(), sellerCode, catalog);
						}
					}
				}
				DialogHelper.showToast(owner.getContext(), "更改书商批次成功");
				// If the chosen code belongs to the third seller, index is 2 and catalog X turns
				// list [A, B] into [X, A, B], saved under the seller key; a catalog already
				// present changes nothing.
				int index = ObjectUtils.indexOfFieldValue(App.instance.getSellers(), "code", sellerCode);
				if (index != -1) {
					List catalogArrayList = App.instance.getSellers()[index].getCatalogList();
					if (!catalogArrayList.contains(catalog)) {
						catalogArrayList.add(0, catalog);
						BlobStore.instance.update("seller", App.instance.getSellers());
					}
				}
				owner.finish(ChangeCatalogDialog.RESULT_OK);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				owner.finish(ChangeCatalogDialog.RESULT_CANCEL);
				break;
		}
	}
}
