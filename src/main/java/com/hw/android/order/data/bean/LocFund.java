/*
 * Serializable pair of a name and a code, plus a PairArray of funds.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

public class LocFund implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	private PairArray fund;

	public String getCode() {
		return code;
	}

	public PairArray getFund() {
		return fund;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFund(PairArray fund) {
		this.fund = fund;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns name alone, so anything that relies on toString gets just the name, or null when it
	 * is unset.
	 */
	@Override
	public String toString() {
		return name;
	}

}
