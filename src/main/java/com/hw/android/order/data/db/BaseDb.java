/*
 * Base class for DAOs on libsys.db. Every subclass instance shares one static LibSysDbHelper but
 * holds its own db handle, which its own open() and close() calls open and close. It also builds
 * the SQL condition used to look up catalogue entries by ISBN.
 */
package com.hw.android.order.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hw.android.utils.App;

public abstract class BaseDb {

    // 共用的SQLiteOpenHelper实例。
    private static SQLiteOpenHelper dbHelper;

    protected SQLiteDatabase db;

    protected BaseDb() {
        // The first subclass instance constructed becomes the helper's owner, and later instances
        // reuse the same helper.
        if (dbHelper == null) dbHelper = new LibSysDbHelper(this, App.instance, "libsys.db");
    }

    /**
     * 图书ISBN书目检索的条件字符串。
     * 
     * @param isbn 查询的ISBN，需要10位或13位ISBN。
     * @return 条件字符串；长度不是10或13时返回null。
     */
    public static String isbnWhereClause(String isbn) {
        // Both branches drop the check digit and match either ISBN form by prefix: "0306406152"
        // and "9780306406157" both give isbn like '030640615%' or isbn like '978030640615%'.
        String part0, part1;
        if (isbn.length() == 10) {
            part0 = isbn.substring(0, 9) + "%";
            part1 = "978" + isbn.substring(0, 9) + "%";
        } else if (isbn.length() == 13) {
            part0 = isbn.substring(3, 12) + "%";
            part1 = isbn.substring(0, 12) + "%";
        } else {
            return null;
        }
        // 转义单引号，避免破坏SQL语句。
        part0 = part0.replace("'", "''");
        part1 = part1.replace("'", "''");
        return "isbn like '" + part0 + "' or isbn like '" + part1 + "'";
    }

    public final void open() {
        db = dbHelper.getWritableDatabase();
    }

    public final void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

}
