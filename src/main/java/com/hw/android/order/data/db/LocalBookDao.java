/*
 * Reads book records from the marc table of loca.db and returns them in a BookBean. The helper
 * never creates tables, so the file must already hold that table. searchBooks gets the database
 * from the shared helper, queries by ISBN and an optional title, and keeps the first row for each
 * value of column 8. The cursor and database are closed in finally. Errors do not propagate: they
 * set success to "0" with the message and are logged.
 */
package com.hw.android.order.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.commons.io.FileUtils;

import com.hw.android.order.data.bean.Book;
import com.hw.android.order.data.bean.BookBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.Logger;
import com.hw.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalBookDao {

	public static LocalBookDao instance = new LocalBookDao();
	private final static String TAG = LocalBookDao.class.getSimpleName();

	/**
	 * Static so that one helper is shared, and the constructor creates it only on the first
	 * construction.
	 */
	private static SQLiteOpenHelper dbHelper;
	/**
	 * Set inside searchBooks and cleared by closeDb, so it is null between calls.
	 */
	protected SQLiteDatabase db;

	private LocalBookDao() {
		if (dbHelper == null)
			dbHelper = new LocalDbHelper(this, App.instance, "loca.db");
	}

	public static void deleteDatabase() {
		// Removes the loca.db file at the app's database path, and deleteQuietly does not throw
		// when the file is missing.
		FileUtils.deleteQuietly(App.instance.getDatabasePath("loca.db"));
	}

	private void closeDb() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public final ResultBean searchBooks(String isbn, String title) {
		BookBean bookBean = new BookBean();
		// Starts as success, and only the catch block below changes it to "0".
		bookBean.setSuccess("1");

		Book[] books = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();

			//查询条件
			String whereClause = BaseDb.isbnWhereClause(isbn);
			String[] whereArgs = null;
			if (!StringUtils.isEmpty(title)) {
				// The title argument is matched against the title column.
				whereClause += " and title=?";
				whereArgs = new String[] { title };
			}
			cursor = db.query("marc", null, whereClause, whereArgs, null, null, null);
			int count = cursor.getCount();
			if (count > 0) {
				books = new Book[count];
				cursor.moveToFirst();
				String lib = null;

				List<String> libList = new ArrayList<String>();
				int numCirc = 0, numInlib = 0, numOrdering = 0;
				for (int i = 0; i < count; i++) {
					
					// A row whose column 8 value was already seen is skipped. books therefore
					// holds one entry per distinct value, in cursor order.
					lib = cursor.getString(8);
					if (libList.contains(lib)) {
						cursor.moveToNext();
						continue;
					}
					
					libList.add(lib);
					Book book = new Book();

					book.setIsbn(cursor.getString(0));
					book.setTitle(cursor.getString(1));
					book.setAuthor(cursor.getString(2));
					book.setPublisher(cursor.getString(3));
					// The publication year is set to empty rather than read from the cursor.
					book.setPub_year("");
					book.setLoc_info(cursor.getString(4));
					book.setIn_lib(cursor.getInt(5));
					book.setCirc_times(cursor.getInt(6));
					book.setOrdering(cursor.getInt(7));
					
					numCirc += book.getCirc_times();
					numInlib += book.getIn_lib();
					numOrdering += book.getOrdering();
					
					// Writing at libList.size()-1 packs the kept books at the front. With 5 rows
					// and 3 distinct values, slots 0 to 2 are filled and copyOf below trims the
					// array to 3.
					books[libList.size() - 1] = book;
					cursor.moveToNext();
				}
				
				books = Arrays.copyOf(books, libList.size());
				// The first book carries the sums over the kept rows. For example, in_lib values
				// of 2 and 3 give books[0] an in_lib of 5.
				books[0].setCirc_times(numCirc);
				books[0].setIn_lib(numInlib);
				books[0].setOrdering(numOrdering);
			}
		} catch (Exception e) {
			bookBean.setSuccess("0");
			bookBean.setMsg(e.getMessage());
			Logger.error(TAG, "", e);

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			closeDb();
		}

		// books stays null when no row matches or the query fails.
		bookBean.setBooks(books);
		return bookBean;
	}

}
