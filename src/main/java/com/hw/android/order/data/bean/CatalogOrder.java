/*
 * Extends Order with one extra count, undelCount, which Order's own methods never read.
 */
package com.hw.android.order.data.bean;

public class CatalogOrder extends Order {

	private static final long serialVersionUID = 1L;
	private int undelCount;

	public int getUndelCount() {
		return undelCount;
	}

	public void setUndelCount(int undelCount) {
		this.undelCount = undelCount;
	}

}
