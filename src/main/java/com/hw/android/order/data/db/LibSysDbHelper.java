/*
 * Opens libsys.db at schema version 3 and hands table management to BlobStore and OrderDao. Their
 * tables are created on first open and dropped when SQLiteOpenHelper finds an older stored
 * version.
 */
package com.hw.android.order.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LibSysDbHelper extends SQLiteOpenHelper {

    final BaseDb owner;

    LibSysDbHelper(BaseDb owner, Context context, String name) {
        super(context, name, null, 3);
        this.owner = owner;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        BlobStore.createTable(db);
        OrderDao.createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BlobStore.dropTable(db);
        OrderDao.dropTable(db);
    }

}
