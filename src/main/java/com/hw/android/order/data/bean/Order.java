/*
 * Serializable order made of seller, catalog, isbn, title and a list of OrderDetail sets, plus an
 * id in which -1 marks an empty order. flush copies another order's fields and deep-copies its
 * details. getJsonObject turns the order, and each detail through OrderDetail.getJsonObject, into
 * one JSON object.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 means no stored order; isEmpty tests for it and reset restores it.
	 */
	private long id = -1;
	private String isbn = "";
	private String title = "";
	private String seller = "";
	private String catalog = "";
	/**
	 * A raw list that the code treats as holding OrderDetail; any other element type makes the
	 * casts in flush and getJsonObject throw ClassCastException.
	 */
	private List sets = new ArrayList();
	private int delFlag = 0;


	/**
	 * Copies the four strings and rebuilds sets from fresh OrderDetail copies, so later edits to
	 * the source's details do not reach this order. id and delFlag keep their current values.
	 */
	public void flush(Order order) {
		this.seller = order.seller;
		this.catalog = order.catalog;
		this.isbn = order.isbn;
		this.title = order.title;
		// Clearing first makes the copy replace the existing details rather than add to them.
		sets.clear();
		for (int i = 0; i < order.sets.size(); i++) {
			OrderDetail od = new OrderDetail();
			od.flush((OrderDetail)order.sets.get(i));
			sets.add(od);
		}
	}
	
	
	public String getCatalog() {
		return catalog;
	}

	public int getDelFlag() {
		return delFlag;
	}

	public long getId() {
		return id;
	}

	public String getIsbn() {
		return isbn;
	}

	public JSONObject getJsonObject(String wkr) throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// seller
		jsonObject.put("seller", seller);

		// catalog
		jsonObject.put("catalog", catalog);

		// isbn
		jsonObject.put("isbn", isbn);

		// title
		jsonObject.put("title", title);

		// The caller's wkr goes out under the key "wkr". id and delFlag are never emitted.
		jsonObject.put("wkr", wkr);

		JSONArray jsonArray = new JSONArray();
		for (int j = 0; j < sets.size(); j++) {
			OrderDetail od = (OrderDetail) sets.get(j);
			jsonArray.put(od.getJsonObject());
		}

		jsonObject.put("sets", jsonArray);

		return jsonObject;
	}

	public String getSeller() {
		return seller;
	}

	public List<OrderDetail> getSets() {
		return sets;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEmpty() {
		return id == -1;
	}

	/**
	 * Only id is reset; the other fields keep their values, yet isEmpty now reports true.
	 */
	public void reset() {
		id = -1;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setSets(List sets) {
		this.sets = sets;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
