/*
 * Serializable code/name pair. toString returns the name, so list adapters show the name while
 * callers read the code through getCode.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

/**
 * Code and display name of a parameter (location, sub-library, seller).
 */
public class Param implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;

	/**
	 * The no-argument form leaves both fields null until the setters fill them.
	 */
	public Param() {
	}

	public Param(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
