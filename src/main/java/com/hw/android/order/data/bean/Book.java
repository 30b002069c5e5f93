/*
 * Holds one catalogue record as plain fields with getters and setters, and works out from three
 * counters whether the record counts as held. Nothing here checks or converts values; strings stay
 * null and counters stay zero until a setter fills them.
 */
package com.hw.android.order.data.bean;

public class Book {

	private String title;
	private String author;
	private String pub_year;
	private String publisher;
	private String isbn;
	private String marcRecNo;
	private String loc_info;
	private int ordering;
	private int in_lib;
	private int circ_times;
	
	
	public String getAuthor() {
		return author;
	}
	public int getCirc_times() {
		return circ_times;
	}
	public int getIn_lib() {
		return in_lib;
	}
	public String getIsbn() {
		return isbn;
	}
	public String getLoc_info() {
		return loc_info;
	}
	public String getMarcRecNo() {
		return marcRecNo;
	}
	public int getOrdering() {
		return ordering;
	}
	public String getPub_year() {
		return pub_year;
	}
	public String getPublisher() {
		return publisher;
	}
	public String getTitle() {
		return title;
	}
	
	
	/**
	 * True only when circ_times is not negative and ordering or in_lib is positive. For example,
	 * circ_times 0, ordering 0 and in_lib 2 give true, while circ_times -1 gives false whatever
	 * the other two hold.
	 */
	public boolean isLib() {
		return circ_times >= 0 && (ordering > 0 || in_lib > 0);
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setCirc_times(int circ_times) {
		this.circ_times = circ_times;
	}
	public void setIn_lib(int in_lib) {
		this.in_lib = in_lib;
	}
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	public void setLoc_info(String loc_info) {
		this.loc_info = loc_info;
	}
	public void setMarcRecNo(String marcRecNo) {
		this.marcRecNo = marcRecNo;
	}
	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}
	public void setPub_year(String pub_year) {
		this.pub_year = pub_year;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
