/*
 * Serializable line of an order made of a location, a fund, a set count and a volume count, with
 * two equality checks and the JSON form that Order.getJsonObject collects.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String loc;
	private String fund;
	private int set;
	/**
	 * Defaults to 1, while set defaults to 0.
	 */
	private int vol = 1;

	/**
	 * Compares fund and loc only, ignoring set and vol. A non-OrderDetail argument throws
	 * ClassCastException, and a null fund or loc on the argument throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			OrderDetail od = (OrderDetail) obj;
			return od.getFund().equals(this.getFund()) && od.getLoc().equals(this.getLoc());
		}
	}

	/**
	 * Same test as equals but also requires an equal set; vol is still ignored.
	 */
	public boolean equalsWithSet(Object obj) {
		if (obj == null) {
			return false;
		} else {
			OrderDetail od = (OrderDetail) obj;
			return od.getFund().equals(this.getFund()) && od.getLoc().equals(this.getLoc())
					&& od.getSet() == this.getSet();
		}
	}

	/**
	 * Copies all four fields; the strings are immutable, so sharing them is enough for an
	 * independent copy.
	 */
	public void flush(OrderDetail od) {
		this.loc = od.loc;
		this.fund = od.fund;
		this.set = od.set;
		this.vol = od.vol;
	}

	public String getFund() {
		return fund;
	}

	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// loc
		jsonObject.put("loc", loc);

		// fund
		jsonObject.put("fund", fund);

		// set
		jsonObject.put("set", set);

		// vol
		jsonObject.put("vol", vol);

		return jsonObject;
	}

	public String getLoc() {
		return loc;
	}

	public int getSet() {
		return set;
	}

	public int getVol() {
		return vol;
	}

	public void setFund(String fund) {
		this.fund = fund;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public void setSet(int set) {
		this.set = set;
	}

	public void setVol(int vol) {
		this.vol = vol;
	}

}
