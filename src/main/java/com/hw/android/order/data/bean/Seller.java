/*
 * Param subclass carrying a raw list of catalogs; the instance initializer gives each new Seller
 * an empty ArrayList, so the list is non-null unless null is set.
 */
package com.hw.android.order.data.bean;

import java.util.ArrayList;
import java.util.List;

public class Seller extends Param {

	private static final long serialVersionUID = 1L;
	private List catalogList;

	{
		catalogList = new ArrayList();
	}
	
	public List getCatalogList() {
		return catalogList;
	}

	public void setCatalogList(List catalogList) {
		this.catalogList = catalogList;
	}

}
