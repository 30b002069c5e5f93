/*
 * SQLiteOpenHelper for the local book database, opened at schema version 3 with the default cursor
 * factory. onCreate and onUpgrade are both empty, so opening the database creates and alters no
 * tables.
 */
package com.hw.android.order.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LocalBookDbHelper extends SQLiteOpenHelper {
	
	final LocalBookStore owner;

	
	LocalBookDbHelper(LocalBookStore owner, Context context,
			String name) {
		super(context, name, null, 3);
		this.owner = owner;
	}

	
	@Override
	public final void onCreate(SQLiteDatabase db) {
	}
	

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
