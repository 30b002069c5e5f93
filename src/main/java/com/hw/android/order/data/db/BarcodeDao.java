/*
 * Keeps a local SQLite list of scanned barcodes in barcode.db and offers counting, inserting,
 * exporting to a text file and clearing. Every public operation opens the writable database
 * through the shared helper, does its work and closes it again in a finally block, so no
 * connection stays open between calls. The db field is reset to null on close, so a nested call
 * such as exists() inside insert() closes the connection its caller opened. Failures surface as
 * WrapperException or RuntimeException, except in exportTo, which reports them in a ResultBean.
 */
package com.hw.android.order.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.WrapperException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class BarcodeDao {

    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    public static BarcodeDao instance = new BarcodeDao();

    private static final String TAG = BarcodeDao.class.getSimpleName();

    // DB辅助类的单例。
    private static SQLiteOpenHelper helper;

    /**
     * Set by open() and cleared by close(), so it is null whenever no operation is running.
     */
    protected SQLiteDatabase db;

    private BarcodeDao() {
        // The helper is built once, with the application context from App.instance; its onCreate
        // builds the barcode table and its unique index.
        if (helper == null) helper = new BarcodeDbHelper(this, App.instance, "barcode.db");
    }

    private void open() {
        db = helper.getWritableDatabase();
    }

    private void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public final int count() {
        Cursor cursor = null;
        try {
            open();
            cursor = db.rawQuery("select count(*) from barcode_lst", null);
            // A count(*) query returns a single row; this guard returns 0 rather than reading an
            // empty cursor.
            if (cursor.getCount() != 1) return 0;
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception e) {
            throw new WrapperException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            close();
        }
    }

    private boolean exists(String barcode) {
        Cursor cursor = null;
        try {
            open();
            // The barcode is bound as a parameter, so quotes in it need no escaping.
            cursor = db.rawQuery("select count(*) from barcode_lst where barcode=?", new String[] { barcode });
            if (cursor.getCount() != 1) return false;
            cursor.moveToFirst();
            // Because of the unique index on barcode, the count here is 0 or 1.
            return cursor.getInt(0) != 0;
        } catch (Exception e) {
            throw new WrapperException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            close();
        }
    }

    /**
     * 插入一个条码
     * 
     * @param barcode 条码
     */
    public final void insert(String barcode) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("barcode", barcode);
            open();
            // 插入条码，如果返回-1，检查是否因条码已存在而失败。
            if (db.insert("barcode_lst", null, cv) == -1)
                if (exists(barcode))
                    throw new RuntimeException("该条码已经存在！");
                else
                    throw new RuntimeException("保存条码出现未知错误！");
        } finally {
            // exists() opens and closes the connection itself and leaves db null, so on that path
            // this close() does nothing.
            close();
        }
    }

    /**
     * 将条码文件输出到指定路径。
     * 
     * @param path 导出文件的路径，包含文件名。
     */
    public final ResultBean exportTo(String path) {
        // Starts as success "1"; any exception below, including the empty-table case, sets it to
        // "0" with the exception message.
        ResultBean result = new ResultBean();
        result.setSuccess("1");
        Cursor cursor = null;
        OutputStreamWriter writer = null;
        try {
            open();
            // Rows come back in insertion order because _id is an autoincrement key; column 0 is
            // _id and column 1 is barcode.
            cursor = db.rawQuery("select * from barcode_lst order by _id", null);
            int count = cursor.getCount();
            // An empty table counts as an error, and the output file is created only after this
            // check, so no empty file is written.
            if (count == 0) throw new RuntimeException("该批次条码为空！");
            // FileOutputStream overwrites any existing file at path; each barcode is written in
            // UTF-8 followed by CRLF, e.g. rows A and B give "A\r\nB\r\n".
            writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                writer.write(cursor.getString(1) + "\r\n");
                cursor.moveToNext();
            }
        } catch (Exception e) {
            result.setSuccess("0");
            result.setMsg(e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // close() flushes the writer's buffer, so a failure here can leave the file
                    // incomplete and the export is also marked failed.
                    result.setSuccess("0");
                    result.setMsg(e.getMessage());
                }
            close();
        }
        return result;
    }

    /**
     * 删除所有本地保存的条码。
     */
    public final void clearAll() {
        try {
            open();
            // Removes only the rows; the table, its index and the AUTOINCREMENT sequence remain,
            // so later _id values keep rising.
            db.execSQL("delete from barcode_lst");
        } catch (Exception e) {
            throw new WrapperException(e);
        } finally {
            close();
        }
    }
}
