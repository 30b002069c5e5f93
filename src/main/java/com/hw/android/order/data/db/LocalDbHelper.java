/*
 * Opens loca.db at schema version 3 for LocalBookDao. onCreate and onUpgrade do nothing, so every
 * table that is read must already exist in the file.
 */
package com.hw.android.order.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LocalDbHelper extends SQLiteOpenHelper {

	final LocalBookDao owner;

	LocalDbHelper(LocalBookDao owner, Context context, String name) {
		super(context, name, null, 3);
		this.owner = owner;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 此版本使用外置的数据库，因此此处无需操作数据库
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// 此版本使用外置的数据库，因此此处无需操作数据库
	}

}
