package com.hw.android.order.activity;

import com.hw.android.order.data.bean.ResultBean;

/**
 * One item of the downloaded holdings (loca_book.db), looked up by barcode.
 */
public class BookInfo extends ResultBean {

	public String title;
	public String author;
	public String publisher;
	public String pubYear;
	public String isbn;
	public String callNo;
	public String marcRecNo;
	public String barcode;
	/** CodeDictionary table 9 code. */
	public String bookStatus;
	/** CodeDictionary table 11 code, "0" = on shelf. */
	public String loanStatus;
}
