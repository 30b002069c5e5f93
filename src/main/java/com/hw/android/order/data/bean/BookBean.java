package com.hw.android.order.data.bean;

/**
 * Result wrapper for the books found by a search.
 */
public class BookBean extends ResultBean {

	private Book[] books;

	public Book[] getBooks() {
		return books;
	}

	public void setBooks(Book[] books) {
		this.books = books;
	}
}
