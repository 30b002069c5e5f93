/*
 * Checked exception that JsonBeanParser throws when JSON text cannot be mapped onto a bean.
 */
package com.hw.android.order.data;

public final class DataParseException extends Exception {

	public DataParseException() {
		super();
	}

	public DataParseException(String message) {
		super(message);
	}
}
