/*
 * Resolves a Uri to a file path. For content URIs it reads the _data column of the first row the
 * content resolver returns. For file URIs it returns the path part. For any other scheme, or when
 * the query throws or returns no row, it returns null.
 */
package com.hw.android.order.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class UriUtils {
	public static String getPathFromUri(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow("_data");
				// An empty cursor falls through to the final null.
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
				// Eat it
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}
}
