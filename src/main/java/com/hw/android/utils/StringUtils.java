/*
 * Static helpers that treat null like an empty string when checking, comparing and joining.
 */
package com.hw.android.utils;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		// Trims first, so " \t" is blank here while isEmpty reports it as not empty.
		return s == null || s.trim().length() == 0;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Joins the parts with sep, a null part as "". */
	public static String join(String sep, String... parts) {
		StringBuilder sb = new StringBuilder();
		// The separator goes only between parts: join("-", "a", null, "b") gives "a--b".
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append(sep);
			sb.append(nullToEmpty(parts[i]));
		}
		return sb.toString();
	}
}
