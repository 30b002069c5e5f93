/*
 * Lists order records at one of three levels chosen by the "type" intent extra: all sellers, the
 * catalogs of one seller, or the order rows of one seller's catalog. onCreate reads the extras,
 * builds the title and wires the list, scroll, click and menu listeners. refreshList then queries
 * OrderDao for the current level, turns each Order into a row map through buildRowData and
 * installs a fresh adapter. onResume reloads when the static needsRefresh flag is set and creates
 * a new ListMode presenter, to which handleBack delegates. At the catalog-row level the header
 * button picks a text file whose ISBNs are imported on a background thread.
 */
package com.hw.android.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.data.bean.CatalogOrder;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.App;
import com.hw.android.utils.LoadingHandler;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity {
	/**
	 * Static, so one flag is shared by every instance of this activity; this class only reads it
	 * and clears it, and only the seller level (type 0) clears it.
	 */
	static boolean needsRefresh;
	int type;// 订单列表类型：0-所有书商；1-当前书商分册；2-当前分册页
	String sellerCode, sellerName;
	String catalog;
	ListMode presenter;
	/**
	 * True when the last catalog-row query returned fewer than 10 rows; updateList reads it to
	 * decide whether a reload could bring more rows.
	 */
	boolean allLoaded;
	ListView listView;
	GridView gridMenu;
	ListAdapter adapter;

	/**
	 * Each menu entry is a map whose "img" and "txt" keys match the SimpleAdapter in onCreate.
	 * Titles and images pair up by index and the loop runs over menuImg, so both arrays must keep
	 * the same length and order.
	 */
	private static List buildMenuData() {
		// 设置菜单列表数据
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
		String[] menuTitle = { "删除", "上传", "导出", "移动" };
		int[] menuImg = { R.drawable.delete, R.drawable.upload,
				R.drawable.export, R.drawable.edit_bookseller };
		for (int i = 0; i < menuImg.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", menuImg[i]);
			map.put("txt", menuTitle[i]);
			menuList.add(map);
		}
		return menuList;
	}

	/** 构造表格行显示数据 */
	List buildRowData(List orders) {
		// 数据转换
		List list = new ArrayList();
		// Each row map holds txt1, txt2 and txt3 for display, an unchecked "selected" flag for the
		// checkbox, and the Order itself under "data".
		for (Object o : orders) {
			Order order = (Order) o;
			Map<String, Object> map = new HashMap<String, Object>();
			String txt1 = "", txt2 = "", txt3 = null;
			// An unknown seller code falls back to a label holding the raw code, e.g. code "A01"
			// missing from the seller list gives "书商(代码：A01)".
			int index = ObjectUtils.indexOfFieldValue(App.instance.getSellers(), "code", order.getSeller());
			String seller = (index == -1) ? "书商(代码：" + order.getSeller() + ")" : App.instance.getSellers()[index].getName();
			switch (type) {
			case 0://书商列表
				txt1 = seller;
				txt2 = "(" + order.getId() + ")";
				break;
			// The cast below requires that every row at this level is a CatalogOrder; the id value
			// is shown as the total count after the not-uploaded count, and txt1 starts with a
			// space before the catalog.
			case 1://分册图书列表
				txt1 += " " + order.getCatalog();
				txt2 += "(未上传/总条数：" + ((CatalogOrder) order).getUndelCount()
						+ "/" + order.getId() + ")";
				break;
			case 2://页图书列表
				txt1 += "ISBN：" + order.getIsbn();
				txt1 += "\n题名：" + StringUtils.nullToEmpty(order.getTitle());
				// Each detail adds one line of fund name, fund pair value and set; two details
				// give "a / b / 1\nc / d / 2" once the trailing newline is cut.
				for (OrderDetail detail : order.getSets()) {
					txt2 += App.instance.getFundName(detail.getLoc()) 
							+ " / "	+ App.instance.getFundPairValue(detail.getLoc(), detail.getFund()) 
							+ " / " + detail.getSet() + "\n";
				}
				// Drops the last "\n"; this needs at least one detail, since with none txt2 is
				// empty and substring(0, -1) throws.
				txt2 = txt2.substring(0, txt2.length() - 1);
				// A delFlag of 1 marks the row as uploaded; any other value leaves txt3 null.
				txt3 = (order.getDelFlag() == 1 ? "已上传" : null);
				break;
			}
			map.put("txt1", txt1);
			map.put("txt2", txt2);
			map.put("txt3", txt3);
			map.put("selected", false);
			map.put("data", order);
			list.add(map);
		}
		return list;
	}

	/**
	 * Overwrites the file with each element as a UTF-8 line ending in "\n". Elements must be
	 * Strings; a failed cast is caught like an I/O error, leaving success "0" with the exception
	 * message.
	 */
	static ResultBean writeLinesToFile(String filePath, List lines) {
		ResultBean result = new ResultBean();
		result.setSuccess("1");
		OutputStreamWriter writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8");
			for(int i=0;i<lines.size();i++) {
				writer.write((String)lines.get(i) + "\n");
			}
		} catch (Exception ex) {
			result.setSuccess("0");
			result.setMsg(ex.getMessage());
		} finally {
			// Close runs even after a failed write, and a close error replaces any earlier
			// message.
			if (writer != null)
				try {
					writer.close();
				} catch (IOException ex) {
					ex.printStackTrace();
					result.setSuccess("0");
					result.setMsg(ex.getMessage());
				}
		}
		return result;
	}

	@Override
	protected final void handleBack() {
		presenter.onBackPressed();
	}

	/** 刷新界面数据 */
	final void refreshList() {
		// A type outside 0 to 2 closes the activity. An empty result shows the empty-list text and
		// hides the list but keeps the old adapter.
		List orders;
		if (type == 0) {
			orders = OrderDao.instance.querySellers();
		} else if (type == 1) {
			orders = OrderDao.instance.queryCatalogs(sellerCode);
		} else if (type == 2) {
			orders = OrderDao.instance.queryPageByCatalog(sellerCode, catalog);
		} else {
			finish();
			return;
		}
		if (ObjectUtils.isEmpty(orders)) {
			findViewById(R.id.txtNullList).setVisibility(View.VISIBLE);
			findViewById(R.id.list).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.txtNullList).setVisibility(View.INVISIBLE);
			findViewById(R.id.list).setVisibility(View.VISIBLE);
			if (type == 2) {
				adapter = new MapListAdapter(this, 
						new String[] { "txt1", "txt2", "selected", "txt3" },
						new int[] { R.id.txt1, R.id.txt2, R.id.chk, R.id.txt3 });
				((MapListAdapter) adapter).addItems(buildRowData(orders));
				// Fewer than 10 rows means the query returned everything, e.g. 7 rows sets
				// allLoaded true while 10 rows leaves it false so more may follow.
				if (orders.size() < 10)
					allLoaded = true;
				else
					allLoaded = false;
			} else {
				adapter = new OrderListItemAdapter(this, buildRowData(orders),
						new String[] { "txt1", "txt2", "selected" }, 
						new int[] { R.id.txt1, R.id.txt2, R.id.chk });
			}
			listView.setAdapter(adapter);
		}
	}

	public final void updateList() {
		MapListAdapter adapter = (MapListAdapter) this.adapter;
		// Reloads from the database when fewer than 10 rows are shown and more may exist, or when
		// none remain; otherwise only redraws. Example: 4 rows with allLoaded false reloads, 4
		// rows with allLoaded true just redraws. The cast requires the MapListAdapter that only
		// type 2 installs.
		if (adapter.getCount() < 10 && !allLoaded) {
			refreshList();
		} else if (adapter.getCount() == 0) {
			refreshList();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 99 comes from onBtnHeaderRightClick; a cancelled pick does nothing. The picked
		// URI is turned into a file path and imported off the UI thread, and the LoadingHandler
		// reports the result to OrderImportResultCallback.
		case 99:
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				String path = UriUtils.getPathFromUri(currentActivity, uri);
				LoadingHandler handler = new LoadingHandler(
						new OrderImportResultCallback(this), currentActivity,
						"正在导入ISBN...");
				new Thread(new OrderImportTask(this, path, handler)).start();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		// Request 99 brings the picked text file back to onActivityResult, which imports it.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("text/plain"), 99);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.orderlist);
		setHeaderTitle("订购记录");
		// 设置默认标题
		type = getIntent().getIntExtra("type", 0);
		// Only a batch page (type 2) offers the import, which adds to its seller and catalog.
		headerRightButton.setText("导入");
		headerRightButton.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
		sellerCode = getIntent().getStringExtra("seller");
		catalog = getIntent().getStringExtra("catalog");
		// A missing seller becomes "" so the lookup and equals below work; an empty code means the
		// seller list itself.
		if (sellerCode == null)
			sellerCode = "";
		int index = ObjectUtils.indexOfFieldValue(App.instance.getSellers(), "code", sellerCode);
		if (index != -1)
			sellerName = App.instance.getSellers()[index].getName();
		else if (sellerCode.equals(""))
			sellerName = "书商列表";
		else
			sellerName = "书商(代码：" + sellerCode + ")";
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(sellerName
				+ (StringUtils.isEmpty(catalog) ? "" : " / " + catalog));
		// Done after the title is built, so the title omits the catalog part when none was passed
		// while queries get "" instead of null.
		if (catalog == null)
			catalog = "";
		listView = (ListView) findViewById(R.id.list);
		// Must follow the listView lookup, because refreshList sets the adapter on it.
		refreshList();
		// 新增点击事件
		listView.setOnItemLongClickListener(new OrderListLongClickListener(this));
		// Only the catalog-row level loads in pages, so only it gets a scroll listener.
		if (type == 2) {
			OrderListScrollListener scroll = new OrderListScrollListener(this);
			listView.setOnScrollListener(scroll);
		}
		listView.setOnItemClickListener(new OrderListItemClickListener(this));

		// 新增菜单点击事件
		gridMenu = (GridView) findViewById(R.id.gridMenu);
		gridMenu.setOnItemClickListener(new OrderListPositionClickListener(this));
		gridMenu.setNumColumns(4);
		SimpleAdapter saImageItems = new SimpleAdapter(this, buildMenuData(),
				R.layout.menu_item, new String[] { "img", "txt" }, new int[] {
						R.id.img, R.id.txt });
		gridMenu.setAdapter(saImageItems);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsRefresh) {
			refreshList();
			if (type == 0)
				needsRefresh = false;
		}
		// A new presenter in mode 0 is made on every resume, so any mode chosen before pausing is
		// dropped.
		presenter = ListMode.switchMode(this, 0);
	}
}
