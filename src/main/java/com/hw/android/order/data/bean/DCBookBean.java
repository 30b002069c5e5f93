/*
 * Extends ResultBean with a single DCBook, which is null until set.
 */
package com.hw.android.order.data.bean;

public class DCBookBean extends ResultBean {

	private DCBook dcBook;

	public DCBook getDcBook() {
		return dcBook;
	}

	public void setDcBook(DCBook dcBook) {
		this.dcBook = dcBook;
	}
	
	
}
