/*
 * Singleton that looks up one book by barcode in a local SQLite file through a shared
 * LocalBookDbHelper and passes a BookInfo result to a callback. Each query opens the database,
 * reads the first matching row by column position, and closes everything again in finally. As a
 * result, no connection stays open between calls.
 */
package com.hw.android.order.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hw.android.order.activity.BookInfo;
import com.hw.android.utils.App;
import com.hw.android.utils.Logger;
import com.hw.android.utils.ResultCallback;

import org.apache.commons.io.FileUtils;

public class LocalBookStore {

	
	protected SQLiteDatabase database;
	/**
	 * Static, so the first instance builds the helper and the constructor skips creation once one
	 * exists.
	 */
	private static SQLiteOpenHelper helper;
	
	private static final String tag = LocalBookStore.class.getSimpleName();
	
	public static LocalBookStore instance = new LocalBookStore();
	
	private LocalBookStore() {
		if (helper == null) {
			helper = new LocalBookDbHelper(this, App.instance, "loca_book.db");
		}
	}


	/**
	 * Deletes the same file name the helper opens; FileUtils.deleteQuietly returns quietly when
	 * the file is missing or cannot be deleted.
	 */
	public static void deleteDatabaseFile() {
		FileUtils.deleteQuietly(App.instance.getDatabasePath("loca_book.db"));
	}
	
	private void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	
	/**
	 * Calls resultCallback.onResult after cleanup. On a match, success is "1" and the fields come
	 * from the first row. When no row matches or any exception occurs, success is "0" and a
	 * message is set.
	 */
	public final void queryByBarCode(ResultCallback resultCallback, String barCode) {

		BookInfo bookInfo = new BookInfo();
		bookInfo.setSuccess("1");
		Cursor cursor = null;
		try {
			database = helper.getWritableDatabase();
			
			String selection = "bar_code=?";
			// Null projection selects all columns, and barCode is bound as a parameter;
			// String.valueOf turns a null barCode into the text "null".
			cursor = database.query("loca_book", null, selection, new String[] { String.valueOf(barCode) }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				// Reads columns 0 to 8 by position, so the table's column order must match these
				// assignments.
				bookInfo.title = cursor.getString(0);
				bookInfo.author = cursor.getString(1);
				bookInfo.publisher = cursor.getString(2);

				bookInfo.isbn = cursor.getString(3);
				bookInfo.callNo = cursor.getString(4);
				bookInfo.marcRecNo = cursor.getString(5);

				
				bookInfo.barcode = cursor.getString(6);
				
				bookInfo.bookStatus = cursor.getString(7);
				bookInfo.loanStatus = cursor.getString(8);
				
			} else {
				bookInfo.setSuccess("0");
				bookInfo.setMsg("条码不存在或不在本馆藏地！");
				
			}
		} catch (Exception e) {
			bookInfo.setSuccess("0");
			bookInfo.setMsg(e.getMessage());
			Logger.error(tag, "", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Closing here means the next call reopens the database through the helper.
			closeDatabase();
		}

		resultCallback.onResult(bookInfo);
	}

	
}
