/*
 * Serializable holder for an ordered array of string key/value pairs. Each Pair prints as its
 * value, so an adapter that shows Pair objects displays the values rather than the keys.
 */
package com.hw.android.order.data.bean;

import java.io.Serializable;

/**
 * Key/value pairs in document order (a location's funds: code to name).
 */
public class PairArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private Pair[] pairs;

	public Pair[] getPairs() {
		return pairs;
	}

	public void setPairs(Pair[] pairs) {
		this.pairs = pairs;
	}

	public static class Pair implements Serializable {

		private static final long serialVersionUID = 1L;

		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Returns only the value, so two pairs with different keys and the same value look
		 * identical in a list.
		 */
		@Override
		public String toString() {
			return value;
		}
	}
}
