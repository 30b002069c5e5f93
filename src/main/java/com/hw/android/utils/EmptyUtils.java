/*
 * Null-safe emptiness check for object arrays: true for null or for zero length.
 */
package com.hw.android.utils;

public final class EmptyUtils {

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}
}
