/*
 * Extends ResultBean with an array of Param sellers and can turn them into Seller objects.
 */
package com.hw.android.order.data.bean;

import com.hw.android.utils.ObjectUtils;

public class SellerBean extends ResultBean {

	private Param seller[];

	public Param[] getSeller() {
		return seller;
	}

	/**
	 * Builds a new Seller for each Param, copying code and name. It then takes the catalog list of
	 * the sellerArray entry with the same code, and that list is shared rather than copied.
	 * Unmatched codes keep an empty list. An empty or null seller array yields a zero-length
	 * result.
	 */
	public Seller[] getSellers(Seller sellerArray[]) {
		Seller result[];
		if (!ObjectUtils.isEmpty(seller)) {
			result = new Seller[seller.length];

			for (int i = 0; i < seller.length; i++) {
				Seller s = new Seller();
				s.setCode(seller[i].getCode());
				s.setName(seller[i].getName());

				int pos = ObjectUtils.indexOfFieldValue(sellerArray, "code", s.getCode());
				if (pos != -1)
					s.setCatalogList(sellerArray[pos].getCatalogList());
				result[i] = s;
			}
		} else {
			result = new Seller[0];
		}
		return result;

	}

	public boolean isCorrect() {
		return !ObjectUtils.isEmpty(seller);
	}

	public void setSeller(Param[] seller) {
		this.seller = seller;
	}
}
