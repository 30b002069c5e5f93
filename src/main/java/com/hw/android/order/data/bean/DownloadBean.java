/*
 * Extends ResultBean with a count and can write count, success and msg out as one JSON string.
 */
package com.hw.android.order.data.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBean extends ResultBean {

	private int count;

	
	public int getCount() {
		return count;
	}


	public void setCount(int count) {
		this.count = count;
	}


	/**
	 * Returns null if JSONObject.put throws, because the exception is swallowed and jsonStr keeps
	 * its initial null.
	 */
	public String toJsonString() {
		String jsonStr = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("count", count);
			obj.put("success", this.getSuccess());
			obj.put("msg", this.getMsg());
			jsonStr = obj.toString();
		} catch (JSONException e) {
		}
		return jsonStr;
	}
	
	
	
}
