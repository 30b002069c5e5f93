package com.hw.android.utils;

import java.io.File;

public final class FileUtils {

	/** Makes the directory if it is missing; true when it exists. */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean createDirectory(String path) {
		return ensureDirectory(path);
	}
}
