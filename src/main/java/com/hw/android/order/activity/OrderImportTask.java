/*
 * Imports a text file of orders. The first tab-separated field of each line is taken as an ISBN.
 * Each ISBN with no orders yet becomes a new order with the activity's seller, catalog and the
 * app's default set count. Lines whose ISBN already has orders are collected and written to a side
 * file. For a non-empty path, exactly one message carrying a ResultBean summary is sent to the
 * handler when the task ends.
 */
package com.hw.android.order.activity;

import android.os.Message;

import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.App;
import com.hw.android.utils.LoadingHandler;
import com.hw.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

final class OrderImportTask implements
		Runnable {
	private final String path;
	private final LoadingHandler handler;

	final OrderListActivity activity;
	
	OrderImportTask(OrderListActivity activity, String path, LoadingHandler handler) {
		this.activity = activity;
		this.path = path;
		this.handler = handler;
	}

	@Override
	public void run() {

		int cntSuccess = 0;
		List<String> duplicateLines = new ArrayList<String>();
		// An empty path sends no message at all, so the handler gets no reply.
		if (!StringUtils.isEmpty(path)) {
			String status = "数据导入完成。";
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(path)));
				String line = null;
				// Reading stops at end of file or at the first empty line, so lines after a blank
				// one are not imported.
				while (!StringUtils.isEmpty((line = br.readLine()))) {
					String isbn = line.split("\t")[0];
					if (OrderDao.instance.hasOrders(isbn)) {
						duplicateLines.add(line);
					} else {
						Order o = new Order();
						o.setSeller(activity.sellerCode);
						o.setCatalog(activity.catalog);
						o.setIsbn(isbn);
						o.setSets(App.instance.getDefaultOrders());
						OrderDao.instance.insert(o);
						cntSuccess++;
					}
				}
			} catch (Exception e) {
				// Orders inserted before the exception stay in the database, and the count in the
				// message still includes them.
				status = "数据导入失败：" + e.getMessage() + "。";
			} finally {
				if (br != null)
					try {
						br.close();
					} catch (IOException e2) {
					}
				// For example, "/sd/a.txt" gives "/sd/a.txt_.txt". The file is written only when
				// there are duplicates, but the message names it either way, or why it failed.
				String dup = path + "_.txt";
				if (!duplicateLines.isEmpty()) {
					ResultBean written = OrderListActivity.writeLinesToFile(dup, duplicateLines);
					if (!written.isSuccess())
						dup += "（保存失败：" + written.msg + "）";
				}
				Message m = handler.obtainMessage();
				ResultBean rb = new ResultBean();
				// The bean is marked successful in every case; a failure shows only through the
				// status text in the message.
				rb.setSuccess("1");
				rb.setMsg(status
						+ "其中成功导入"
						+ cntSuccess
						+ "条数据，另有" + duplicateLines.size() + "条数据在数据库中已经存在。重复的isbn保存在："
						+ dup);
				m.obj = rb;
				m.sendToTarget();
			}
		}
	}

}
