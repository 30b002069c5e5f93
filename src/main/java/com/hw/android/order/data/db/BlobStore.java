/*
 * Keeps named serialized objects as rows of blob_table so that state beans can be stored and read
 * back by name. createTable builds the table and seeds ten named rows, and dropTable rebuilds and
 * reseeds it the same way. put, get and update convert objects to and from bytes through
 * ObjectUtils. Each instance method calls open() before using db and close() in a finally block,
 * and failures are rethrown wrapped in WrapperException.
 */
package com.hw.android.order.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hw.android.order.data.bean.CFDownloadState;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.SettingsBean;
import com.hw.android.utils.WrapperException;

import java.util.ArrayList;

/**
 * A singleton, because the private constructor leaves the static instance as the only object.
 */
public final class BlobStore extends BaseDb {

	private BlobStore() {
		// 禁止被实例化
	}

	public final static BlobStore instance = new BlobStore();
	/**
	 * The column order fixes the cursor indexes that get reads, so index 2 is blobData.
	 */
	private final static String[] BLOB_COLUMNS = { "_id", "blobName",
			"blobData" };

	/** 建表 */
	public static void createTable(SQLiteDatabase db) {
		try {
			String sql = "CREATE TABLE blob_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "blobName TEXT,blobData BLOB);";
			db.execSQL(sql);
			// Seeding uses the db passed in, so it needs no open() or close(). Six names get the
			// bytes of an initial object, and four names (locFund, seller, dcLocation, btAddress)
			// start with null data.
			insertRow(db, "libState", ObjectUtils.serialize(new LibState(null, null)));
			insertRow(db, "operatorState", ObjectUtils.serialize(new SettingsBean()));
			insertRow(db, "defaultOrder", ObjectUtils.serialize(new ArrayList<>()));
			insertRow(db, "locFund", null);
			insertRow(db, "seller", null);
			insertRow(db, "dcLocation", null);
			insertRow(db, "downloadState", ObjectUtils.serialize(new CFDownloadState()));
			insertRow(db, "scanBatch", ObjectUtils.serialize(new ScanBatch()));
			insertRow(db, "btAddress", null);
			insertRow(db, "newSerializable", ObjectUtils.serialize(true));
		} catch (Exception e) {
			throw new WrapperException(e);
		}
	}

	/**
	 * Used only for seeding, and the row id returned by db.insert is not checked.
	 */
	private static void insertRow(SQLiteDatabase db, String name, byte[] data) {
		ContentValues values = new ContentValues();
		values.put("blobName", name);
		values.put("blobData", data);
		db.insert("blob_table", null, values);

	}

	/** 删表 */
	public static void dropTable(SQLiteDatabase db) {
		try {
			String sql = "DROP TABLE IF EXISTS blob_table";
			db.execSQL(sql);
			// Recreating the table right after the drop also reseeds the default rows, so this
			// resets every stored value.
			createTable(db);
		} catch (Exception e) {
			throw new WrapperException(e);
		}
	}

	// ----------------------泛型数据库操作-----------------------

	/** 以name为名新增一条记录 */
	private boolean insert(String name, Object object) {
		// Becomes true only when SQLite returns a positive row id, and a null object writes
		// nothing and returns false.
		boolean issuccess = false;
		if (object == null) {
			close();
		} else {
			try {
				ContentValues values = new ContentValues();
				byte[] bytes = ObjectUtils.serialize(object);
				values.put("blobData", bytes);
				values.put("blobName", name);

				open();

				long rowId = db.insert("blob_table", null, values);
				if (rowId > 0)
					issuccess = true;
			} catch (Exception e) {
				throw new WrapperException(e);
			} finally {
				close();
			}
		}

		return issuccess;
	}

	/** 新增或更新记录，依据：记录存在则更新，否则新增 */
	public final void put(String name, Object object) {
		try {
			// The IllegalArgumentException is caught below and leaves wrapped in WrapperException,
			// like any other failure.
			if (object == null)
				throw new IllegalArgumentException("参数不能为空");

			// The rows with this name are updated, seeded ones with null data too; only a name
			// with no row yet is inserted.
			if (!update(name, object))
				insert(name, object);
		} catch (Exception e) {
			throw new WrapperException(e);
		}
	}

	/** 查找 */
	public final Object get(String name) {
		Object obj = null;
		Cursor cursor = null;
		try {
			open();
			// String.valueOf turns a null name into the text "null", so no null is bound.
			cursor = db.query("blob_table", BLOB_COLUMNS, "blobName=?",
					new String[] { String.valueOf(name) }, null, null, null);
			// An object is returned only when exactly one row has the name. Zero rows, or
			// duplicates (blobName has no unique constraint), give null.
			if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				byte[] b = cursor.getBlob(2);
				obj = ObjectUtils.deserialize(b);
			}
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			close();
		}

		return obj;
	}

	/** 更新 */
	public final boolean update(String name, Object object) {
		// Overwrites blobData (and rewrites blobName) on every row matching name, and returns true
		// if at least one row changed. put depends on a false result to fall back to insert.
		boolean issuccess = false;
		if (object == null) {
			close();
		} else {
			try {
				ContentValues values = new ContentValues();
				byte[] bytes = ObjectUtils.serialize(object);
				values.put("blobData", bytes);
				values.put("blobName", name);

				open();

				int rowCounts = db.update("blob_table", values, "blobName=?",
						new String[] { String.valueOf(name) });
				if (rowCounts > 0)
					issuccess = true;
			} catch (Exception e) {
				throw new WrapperException(e);
			} finally {
				close();
			}
		}

		return issuccess;
	}

}
