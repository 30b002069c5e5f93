/*
 * Serializable record of one library connection. The constructor sets uri and libName, while wkr
 * and pwd start as empty strings and are filled only by setters.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

public class LibState implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uri = "";
	private String libName = "";
	private String wkr = "";
	private String pwd = "";
	
	/**
	 * Passing null for either argument replaces the empty-string default with null.
	 */
	public LibState(String uri, String libName) {
		super();
		this.uri = uri;
		this.libName = libName;
	}
	public String getLibName() {
		return libName;
	}
	public String getPwd() {
		return pwd;
	}
	public String getUri() {
		return uri;
	}
	public String getWkr() {
		return wkr;
	}
	public void setLibName(String libName) {
		this.libName = libName;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public void setWkr(String wkr) {
		this.wkr = wkr;
	}
	
	
}
