/*
 * Plain holder for one copy's descriptive and status fields, filled through setters and read back
 * through getters with no conversion or checks. Every field except price is a String and stays
 * null until set. price is a double that defaults to 0.0, so an unset price cannot be told apart
 * from a zero price.
 */
package com.hw.android.order.data.bean;

public class DCBook {

	/**
	 * Kept as a code string beside bookStatName; nothing here checks that the two agree.
	 */
	private String bookStatCode; 
	private String title; 
	private String author; 
	private String propNo; 
	private String barCode; 
	private String callNo; 

	private String disLocation; 
	/**
	 * Held as binary floating point, so a value such as 0.1 may not be exact when summed or
	 * compared.
	 */
	private double price; 
	private String publisher; 

	private String pubYear; 
	/**
	 * A date kept as text; no format is parsed or enforced here.
	 */
	private String inDate; 
	/**
	 * Held as a String rather than a boolean, so its meaning depends on the values callers store.
	 */
	private String bookLendFlag; 

	private String isbn; 
	private String bookStatName; 

	private String attachment; 

	
	
	public String getAttachment() {
		return attachment;
	}
	public String getAuthor() {
		return author;
	}
	public String getBarCode() {
		return barCode;
	}
	public String getBookLendFlag() {
		return bookLendFlag;
	}
	public String getBookStatCode() {
		return bookStatCode;
	}
	public String getBookStatName() {
		return bookStatName;
	}
	public String getCallNo() {
		return callNo;
	}
	public String getDisLocation() {
		return disLocation;
	}
	public String getInDate() {
		return inDate;
	}
	public String getIsbn() {
		return isbn;
	}
	public double getPrice() {
		return price;
	}
	public String getPropNo() {
		return propNo;
	}
	public String getPubYear() {
		return pubYear;
	}
	public String getPublisher() {
		return publisher;
	}
	public String getTitle() {
		return title;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public void setBookLendFlag(String bookLendFlag) {
		this.bookLendFlag = bookLendFlag;
	}
	public void setBookStatCode(String bookStatCode) {
		this.bookStatCode = bookStatCode;
	}
	public void setBookStatName(String bookStatName) {
		this.bookStatName = bookStatName;
	}
	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}
	public void setDisLocation(String disLocation) {
		this.disLocation = disLocation;
	}
	public void setInDate(String inDate) {
		this.inDate = inDate;
	}
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setPropNo(String propNo) {
		this.propNo = propNo;
	}
	public void setPubYear(String pubYear) {
		this.pubYear = pubYear;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
