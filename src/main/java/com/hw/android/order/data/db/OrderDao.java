/*
 * Stores purchase orders in order_table, grouped by seller and catalog, with each order's detail
 * list kept as a serialized blob. queryOrders, queryCatalogs and querySellers turn rows into Order
 * or CatalogOrder objects. insert and update write rows, several methods delete them, and
 * exportToFile writes one line per order with its ISBN and total set count. Each method that uses
 * db calls open() first and close() in finally. exportToFile reports failures in a ResultBean,
 * while the others wrap them in WrapperException.
 */
package com.hw.android.order.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.hw.android.order.data.bean.CatalogOrder;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.WrapperException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public final class OrderDao extends BaseDb {

	private OrderDao() {
		// 禁止创建实例
	}

	public final static OrderDao instance = new OrderDao();
	/**
	 * The column order sets the cursor indexes in queryOrders: 5 is the details blob and 6 is
	 * del_flag.
	 */
	private final static String[] ORDER_COLUMNS = { "_id", "seller", "catalog",
			"isbn", "title", "details", "del_flag" };

	/** 建表 */
	public static void createTable(SQLiteDatabase db) {
		try {
			// insert always writes del_flag as 0. The three seller and catalog update methods and
			// countUndelivered consider only rows whose del_flag is 0.
			String sql = "CREATE TABLE order_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "seller TEXT,"
					+ "catalog TEXT,"
					+ "isbn TEXT,"
					+ "title TEXT,"
					+ "details BLOB,"
					+ "del_flag INTEGER);";
			db.execSQL(sql);
		} catch (Exception e) {
			throw new WrapperException(e);
		}
	}

	/** 删表 */
	public static void dropTable(SQLiteDatabase db) {
		try {
			String sql = "DROP TABLE IF EXISTS order_table";
			db.execSQL(sql);
			createTable(db);
		} catch (Exception e) {
			throw new WrapperException(e);
		}
	}

	/**
	 * Package-private so that OrderQueryTask can call it on a worker thread. Rows come newest
	 * first by _id, limited by an SQLite "offset,count" string, or unlimited when limit is null.
	 * Returns null rather than an empty list when nothing matches.
	 */
	final List queryOrders(String whereClause, String[] whereArgs, String limit) {

		Cursor cursor = null;
		try {

			open();
			cursor = db.query("order_table", ORDER_COLUMNS, whereClause, whereArgs,
					null, null, " _id desc", limit);

			int count = cursor.getCount();
			if (count == 0)
				return null;
			cursor.moveToFirst();

			List list = new ArrayList();
			for (int i = 0; i < count; i++) {
				Order order = new Order();
				order.setId(cursor.getLong(0));
				order.setSeller(cursor.getString(1));
				order.setCatalog(cursor.getString(2));
				order.setIsbn(cursor.getString(3));
				order.setTitle(cursor.getString(4));
				byte[] b = cursor.getBlob(5);
				// The blob holds a serialized List<OrderDetail>, as written by insert and update.
				order.setSets((List<OrderDetail>) ObjectUtils.deserialize(b));
				order.setDelFlag(cursor.getInt(6));

				list.add(order);
				cursor.moveToNext();
			}

			return list;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			close();
		}
	}

	public final long insert(Order order) {
		// Stays -1 when order is null. db.insert also returns -1 when the insert fails.
		long rowId = -1;
		if (order == null){
			close();
		} else {
			try {
				ContentValues values = new ContentValues();
				values.put("seller", order.getSeller());
				values.put("catalog", order.getCatalog());
				values.put("isbn", order.getIsbn());
				values.put("title", order.getTitle());
				byte[] b = ObjectUtils.serialize(order.getSets());
				values.put("details", b);
				// A new order always starts with del_flag 0, whatever value the Order carries.
				values.put("del_flag", 0);

				open();
				rowId = db.insert("order_table", null, values);
			} catch (Exception e) {
				throw new WrapperException(e);
			} finally {
				close();
			}
		}
		return rowId;
	}

	public final void queryOrdersAsync(Handler handler, String seller, String catalog, int offset){
		// Each call starts a new thread, and the result reaches the caller only through handler.
		new Thread(new OrderQueryTask(this, handler, seller, catalog, offset)).start();
	}
	
	/** 删除记录 */
	public final boolean deleteById(long id) {
		boolean issuccess = false;
		try {
			open();
			int rowCounts = db.delete("order_table", "_id='" + id + "'", null);
			if (rowCounts > 0)
				issuccess = true;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			close();
		}

		return issuccess;
	}

	/** 更新seller名 */
	public final boolean updateSellerById(long id, String newSeller, String newCatalog) {
		boolean issuccess = false;
		try {
			ContentValues values = new ContentValues();
			values.put("seller", newSeller);
			// A null newCatalog leaves catalog unchanged, but seller is always overwritten, even
			// with null. The two other rename methods below follow the same rule.
			if (newCatalog != null)
				values.put("catalog", newCatalog);

			open();
			// Only a row with del_flag 0 can be renamed, so a flagged order keeps its old seller
			// and catalog.
			int rowCounts = db.update("order_table", values, "_id=" + id
					+ " and del_flag = 0", null);
			if (rowCounts > 0)
				issuccess = true;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			close();
		}

		return issuccess;
	}

	/** 删除catalog */
	public final boolean deleteByCatalog(String seller, String catalog) {
		boolean issuccess = false;
		try {
			open();
			// Deletes rows regardless of del_flag, unlike the update methods.
			int rowCounts = db.delete("order_table", "seller=? and catalog=?",
					new String[] { String.valueOf(seller), String.valueOf(catalog) });
			if (rowCounts > 0)
				issuccess = true;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			close();
		}

		return issuccess;
	}

	/** 更新seller */
	public final boolean updateSellerBySeller(String seller, String newSeller, String newCatalog) {
		boolean issuccess = false;
		try {
			ContentValues values = new ContentValues();
			values.put("seller", newSeller);
			if (newCatalog != null)
				values.put("catalog", newCatalog);

			open();
			int rowCounts = db.update("order_table", values, "seller=? and del_flag=0 ",
					new String[] { String.valueOf(seller) });
			if (rowCounts > 0)
				issuccess = true;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			close();
		}

		return issuccess;
	}

	/** 更新catalog */
	public final boolean updateCatalog(String seller,
			String catalog, String newSeller, String newCatalog) {
		boolean issuccess = false;
		try {
			ContentValues values = new ContentValues();
			values.put("seller", newSeller);
			if (newCatalog != null)
				values.put("catalog", newCatalog);

			open();
			int rowCounts = db.update("order_table", values,
					"seller=? and catalog=? and del_flag = 0",
					new String[] { String.valueOf(seller), String.valueOf(catalog) });
			if (rowCounts > 0)
				issuccess = true;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			close();
		}

		return issuccess;
	}

	/** 导出catalog */
	public final ResultBean exportToFile(String fileName, String seller,
			String catalog) {
		ResultBean rs = new ResultBean();
		rs.setSuccess("1");

		Cursor cursor = null;
		OutputStreamWriter osw = null;
		try {
			open();

			// Rows come oldest first here, the reverse of the order queryOrders uses.
			String sql = "select isbn, details from order_table where seller=? and catalog=? order by _id";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(seller), String.valueOf(catalog) });

			int count = cursor.getCount();
			if (count == 0)
				throw new RuntimeException("该批次订购数据为空！");

			// FileOutputStream replaces any existing file of that name.
			osw = new OutputStreamWriter(
					new FileOutputStream(fileName), "UTF-8");
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {

				byte[] b = cursor.getBlob(1);
				List<OrderDetail> details = (List<OrderDetail>) ObjectUtils.deserialize(b);

				// 统计分部总数
				int sets = 0;
				// Sums getSet() over the details, so details with 2 and 3 sets give the line
				// "ISBN\t5".
				for (int j = 0; j < details.size(); j++)
					sets += details.get(j).getSet();
				// end 统计分部总数

				String recordStr = cursor.getString(0) + "\t" + sets + "\n";
				osw.write(recordStr);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			rs.setSuccess("0");
			rs.setMsg(e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			// A close failure also marks the result as failed and replaces any earlier message.
			if (osw != null)
				try {
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
					rs.setSuccess("0");
					rs.setMsg(e.getMessage());
				}
			close();
		}

		return rs;
	}

	/** 依据供应商+catalog查询订货单集合 */
	public final List queryByCatalog(String seller, String catalog) {
		String whereClause = "seller=? and catalog=?";
		// No limit is passed, so every order in the catalog comes back newest first, or null when
		// there are none.
		return queryOrders(whereClause,
				new String[] { String.valueOf(seller), String.valueOf(catalog) }, null);
	}

	/** 更新记录 */
	public final boolean update(Order order) {
		boolean issuccess = false;
		if (order == null){
			close();
		} else {
			try {
				ContentValues values = new ContentValues();
				values.put("seller", order.getSeller());
				values.put("catalog", order.getCatalog());
				values.put("isbn", order.getIsbn());
				values.put("title", order.getTitle());
				values.put("del_flag", order.getDelFlag());
				byte[] b = ObjectUtils.serialize(order.getSets());
				values.put("details", b);

				open();
				// Writes every column, including del_flag taken from the Order, unlike insert,
				// which forces del_flag to 0.
				int rowCounts = db.update("order_table", values, "_id='" + order.getId() + "'", null);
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

	/** 删除该sellerid的所有记录 */
	public final boolean deleteBySeller(String seller) {
		boolean issuccess = false;
		try {
			open();
			int rowCounts = db.delete("order_table", "seller=?",
					new String[] { String.valueOf(seller) });
			if (rowCounts > 0)
				issuccess = true;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			close();
		}

		return issuccess;
	}

	private int countUndelivered(String seller, String catalog) {
		int count = 0;
		Cursor cursor = null;
		try {
			open();

			// count(*) yields a single row, so the result is read from column 0 of the first row.
			String sql = "select count(*) from order_table where seller=? and catalog=? and del_flag=0";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(seller), String.valueOf(catalog) });

			if (cursor.getCount() == 0)
				return count;

			cursor.moveToFirst();
			count = cursor.getInt(0);

			return count;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			close();
		}
	}

	/** 依据供应商id查询catalog集合 */
	public final List queryCatalogs(String seller) {
		List list = null;
		Cursor cursor = null;
		try {
			open();
			// Groups by catalog, and each CatalogOrder's id field receives that catalog's row
			// count, not a row id. undelCount comes from a separate countUndelivered query for
			// each catalog.
			String sql = "select catalog,count(*) from order_table where seller=?"
					+ " group by catalog order by catalog";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(seller) });

			int count = cursor.getCount();
			if (count == 0)
				return list;
			cursor.moveToFirst();

			list = new ArrayList();
			for (int i = 0; i < count; i++) {
				CatalogOrder order = new CatalogOrder();
				order.setSeller(seller);
				order.setCatalog(cursor.getString(0));
				order.setId(cursor.getInt(1));
				order.setUndelCount(countUndelivered(seller, cursor.getString(0)));

				list.add(order);
				cursor.moveToNext();
			}

			return list;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			close();
		}
	}

	/** 分页查询订购单集合 */
	public final List queryPageByCatalog(String seller, String catalog) {

		String whereClause = "seller=? and catalog=?";
		return queryOrders(whereClause,
				new String[] { String.valueOf(seller), String.valueOf(catalog) }, "0,10");
	}

	/** 删除所有记录 */
	public final boolean deleteAll() {
		boolean issuccess = false;
		try {
			open();
			// A null where clause deletes every row, and an already empty table returns false.
			int rowCounts = db.delete("order_table", null, null);
			if (rowCounts > 0)
				issuccess = true;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			close();
		}

		return issuccess;
	}

	/** 查询供应商集合 */
	public final List querySellers() {
		List list = null;
		Cursor cursor = null;
		try {
			open();

			// Each Order's id field receives the number of distinct catalogs for that seller.
			String sql = "select seller,count(distinct catalog)"
					+ " from order_table group by seller order by seller";
			cursor = db.rawQuery(sql, null);

			int count = cursor.getCount();
			if (count == 0)
				return list;
			cursor.moveToFirst();

			list = new ArrayList();
			for (int i = 0; i < count; i++) {
				Order order = new Order();
				order.setSeller(cursor.getString(0));
				order.setId(cursor.getInt(1));

				list.add(order);
				cursor.moveToNext();
			}

			return list;
		} catch (Exception e) {
			throw new WrapperException(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			close();
		}
	}

	
	/** 检查该编号是否存在订单 */
	public final boolean hasOrders(String isbn) {
		// whereArgs is null, so the clause from isbnWhereClause must carry its own values. Orders
		// of any seller, catalog or del_flag count toward the result.
		List<Order> orders = queryOrders(isbnWhereClause(isbn), null, null);
		return !ObjectUtils.isEmpty(orders);
	}

}
