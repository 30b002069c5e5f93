/*
 * Runs one page of OrderDao.queryOrders for a seller and catalog, then posts a message to the
 * Handler with what set to 0 and obj set to the resulting list, which is null when no row matches.
 * When the query throws, no message is sent.
 */
package com.hw.android.order.data.db;

import android.os.Handler;
import android.os.Message;

final class OrderQueryTask implements Runnable{

	private final Handler handler;
	final OrderDao owner;
	private final String seller;
	private final String catalog;
	private final int offset;

	
	OrderQueryTask(OrderDao owner, Handler handler, String seller, String catalog, int offset) {
		this.owner = owner;
		this.handler = handler;
		this.seller = seller;
		this.catalog = catalog;
		this.offset = offset;
	}
	
	@Override
	public final void run() {

		String whereClause = "seller=? and catalog=?";
		String[] whereArgs = new String[] { String.valueOf(seller), String.valueOf(catalog) };
		// The limit "offset,10" skips offset rows and takes ten: an offset of 20 gives rows 21 to
		// 30 of the newest-first list.
		Message msg = handler.obtainMessage(0, owner.queryOrders(whereClause, whereArgs, offset + "," + 10));
		handler.sendMessage(msg);
	}

}
