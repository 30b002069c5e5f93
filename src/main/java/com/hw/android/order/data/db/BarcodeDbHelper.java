/*
 * Creates the barcode_lst schema inside barcode.db for BarcodeDao: an autoincrement _id and a
 * barcode text column with a unique index, and that index is what makes duplicate inserts fail.
 */
package com.hw.android.order.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hw.android.utils.WrapperException;

final class BarcodeDbHelper extends SQLiteOpenHelper {

    final BarcodeDao owner;

    BarcodeDbHelper(BarcodeDao owner, Context context, String name) {
        super(context, name, null, 3);
        this.owner = owner;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // Column order matters, because BarcodeDao.exportTo reads the barcode by index 1.
            db.execSQL("CREATE TABLE barcode_lst (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "barcode TEXT" + ");");
            db.execSQL("create unique index idx_barcode on barcode_lst(barcode);  ");
        } catch (Exception e) {
            throw new WrapperException(e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
