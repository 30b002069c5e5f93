/*
 * Thin wrappers over android.util.Log. log writes at debug level and error writes at error level,
 * each with an optional throwable.
 */
package com.hw.android.utils;

import android.util.Log;

public final class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg, Throwable e) {
		Log.d(tag, msg, e);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
