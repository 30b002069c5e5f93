/*
 * Runs the ordering jobs end to end against a LibraryServer: syncing holdings into loca.db,
 * business settings with default order lines, seller and batch settings, and ISBN lookup and
 * ordering. Every test starts logged in, with the parameters synced by setUp. The helpers turn
 * dialogs, pick lists, order tables and holdings grids into short strings for assertions.
 * Asynchronous work is awaited through a visible effect such as a toast, a started activity or a
 * stored value. Orders are read back from OrderDao for the seller and batch that openOrder sets.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;

/** J9-J14: holdings sync, business and seller settings, ordering a book. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	private LibraryServer server;
	private SettingActivity settings;

	// Logged in with the parameters synced, as after J3/J4.
	@Before
	public void setUp() throws Exception {
		// The login is written under libState before any screen is built.
		server = TestSupport.startServer();
		LibState state = App.instance.getLibState();
		state.setWkr("1001");
		state.setPwd("123456");
		BlobStore.instance.update("libState", state);
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Starting the sync from the settings screen fills locations, sellers and funds from the
		// server, and the wait requires all three to be set.
		SetURIActivity.startSync(settings, null);
		TestSupport.await(() -> App.instance.getDcLocations() != null && App.instance.getSellers() != null
				&& App.instance.getLocFunds() != null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs work posted by the button, such as the next dialog, before
		// the caller reads it.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the open pick list (AlertDialog list or DropdownField dialog) with item i. */
	private static void pick(int i) {
		Dialog d = ShadowDialog.getLatestDialog();
		// An AlertDialog exposes its list directly; a DropdownField dialog's list is the first
		// child of its content view.
		ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView()
				: (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		// The row view is passed as null, and position and id are both i.
		list.performItemClick(null, i, i);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The order lines shown, "loc/fund/copies" separated by spaces. */
	private static String lines(Activity a) {
		TableLayout t = a.findViewById(R.id.tableOrderDetail);
		StringBuilder s = new StringBuilder();
		// Order lines sit at odd indices; index 0 and the last child are skipped. For example,
		// with 6 children, rows 1 and 3 are read.
		for (int i = 1; i < t.getChildCount() - 1; i += 2) {
			View row = t.getChildAt(i);
			s.append(text(row, R.id.txtLoc)).append('/').append(text(row, R.id.txtFund)).append('/')
					.append(text(row, R.id.txtSet)).append(' ');
		}
		return s.toString().trim();
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Consumes the next started intent, so each call pairs with exactly one start.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Settings item 8: sync all books, confirm the download, wait for the swap. */
	private void syncHoldings() {
		// Item 8 is the holdings sync, and txtRight is its action button.
		settings.getItem(8).getView().findViewById(R.id.txtRight).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		// After the first confirmation the state reaches 2, a second confirmation is answered, and
		// success is known only from the toast.
		TestSupport.await(() -> App.instance.getDownloadState().getStateId() == 2);
		click(DialogInterface.BUTTON_POSITIVE);
		TestSupport.await(() -> "馆藏同步成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	// J9: settings item 8 syncs all books into loca.db and shows when; again with nothing changed
	// it is up to date; a sync of Chinese books is cancelled.
	@Test
	public void holdingsSyncFillsLocaDb() {
		syncHoldings();
		// loca.db is opened directly and read-only to count the marc rows the sync wrote; the
		// server supplies five.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(App.instance.getDatabasePath("loca.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from marc", null);
		c.moveToFirst();
		assertEquals(5, c.getInt(0));
		c.close();
		db.close();
		View item = settings.getItem(8).getView();
		String last = text(item, R.id.txtLastUpdate);
		// The text must contain a year beginning with 20 and the all-books scope.
		assertTrue(last, last.matches("上次更新于 20\\d\\d-.*\\(全部图书\\)"));

		// A repeated sync with nothing changed ends at state 0 with a toast and leaves the
		// last-update text untouched.
		item.findViewById(R.id.txtRight).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		TestSupport.await(() -> "已是最新馆藏数据，无需更新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, App.instance.getDownloadState().getStateId());
		assertEquals(last, text(item, R.id.txtLastUpdate));

		item.findViewById(R.id.txtRight).performClick();
		((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.chkItemType)).setChecked(true);
		click(DialogInterface.BUTTON_POSITIVE);
		TestSupport.await(() -> App.instance.getDownloadState().getStateId() == 1);
		assertEquals("正在生成馆藏数据(中文图书)...", text(item, R.id.txtSummary));
		// Pressing the action button while the sync runs and confirming cancels it: the state
		// returns to 0, the label goes back to its idle text, and the earlier last-update text is
		// kept.
		item.findViewById(R.id.txtRight).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, App.instance.getDownloadState().getStateId());
		assertEquals("同步", text(item, R.id.txtRight));
		assertEquals(last, text(item, R.id.txtLastUpdate));
	}

	// J10: default order lines and the auto-order choice saved and shown again; a duplicate warned.
	@Test
	public void businessSettingsSavedAndRestored() {
		ListView list2 = settings.findViewById(R.id.list2);
		// Item 0 of the second settings list opens the business settings.
		list2.performItemClick(null, 0, 0);
		SetBusiActivity busi = next(settings, SetBusiActivity.class);
		TableLayout table = busi.findViewById(R.id.tableOrderDetail);
		// Each add appends a line with the first location and the next fund, as the expected text
		// shows.
		busi.findViewById(R.id.txtAddOrderDetail).performClick();
		busi.findViewById(R.id.txtAddOrderDetail).performClick();
		assertEquals("中文借阅室/中文图书经费/1 中文借阅室/专项经费/1", lines(busi));
		// Picking fund 0 for the second line repeats the first line's location and fund, so saving
		// is refused and nothing is stored.
		table.getChildAt(3).findViewById(R.id.txtFund).performClick();
		pick(0);
		busi.headerRightButton.performClick();
		assertEquals("订购明细中有重复的订户经费组合", ShadowToast.getTextOfLatestToast());
		assertTrue(App.instance.getDefaultOrders().isEmpty());

		// Location 1 and copies index 2, shown as 3 below, make the lines distinct; the auto-order
		// choice is then set to item 1.
		table.getChildAt(3).findViewById(R.id.txtLoc).performClick();
		pick(1);
		table.getChildAt(3).findViewById(R.id.txtSet).performClick();
		pick(2);
		busi.findViewById(R.id.layout).performClick();
		pick(1);
		busi.headerRightButton.performClick();
		assertTrue(busi.isFinishing());
		// Both lines are persisted under defaultOrder.
		assertEquals(2, ((List) BlobStore.instance.get("defaultOrder")).size());

		SetBusiActivity again = Robolectric.buildActivity(SetBusiActivity.class).setup().get();
		assertEquals("中文借阅室/中文图书经费/1 外文阅览室/外文图书经费/3", lines(again));
		// The total adds the copies of all lines: 1 + 3 = 4.
		assertEquals("合计：4", text(again.findViewById(R.id.tableOrderDetail), R.id.txtTotal));
		assertEquals("不订购", text(again.findViewById(R.id.spi), R.id.txtSummary));

		((OrderDetail) App.instance.getDefaultOrders().get(1)).setLoc("XX"); // a subscriber the server no longer offers
		// A reopened screen drops any saved line whose location the synced parameters no longer
		// list, and the total falls to 1.
		SetBusiActivity dropped = Robolectric.buildActivity(SetBusiActivity.class).setup().get();
		assertEquals("中文借阅室/中文图书经费/1", lines(dropped));
		assertEquals("合计：1", text(dropped.findViewById(R.id.tableOrderDetail), R.id.txtTotal));
	}

	private static void pause(long ms) {
		// Waits wall-clock time by polling through TestSupport.await.
		long end = System.currentTimeMillis() + ms;
		TestSupport.await(() -> System.currentTimeMillis() > end);
	}

	// J11: seller and batch saved and offered again; offline refused before J9; a change asks before leaving.
	@Test
	public void sellerAndBatchSaved() {
		SetSellerActivity seller = Robolectric.buildActivity(SetSellerActivity.class).setup().get();
		pause(700);
		// Turning on offline mode before any holdings sync asks to sync now; the negative answer
		// declines, so the mode stays online.
		seller.findViewById(R.id.chkMode).findViewById(R.id.txt).performClick();
		assertEquals("未同步馆藏，无法使用离线模式，立即同步馆藏？",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(DialogInterface.BUTTON_NEGATIVE);
		seller.findViewById(R.id.spiSeller).findViewById(R.id.layout).performClick();
		// Seller item 1 is stored as S02.
		pick(1);
		seller.catalogEdit.setText("2026春季");
		seller.headerRightButton.performClick();
		assertEquals("S02", App.instance.getOperatorState().getName());
		assertEquals("2026春季", App.instance.getOperatorState().getRemark());
		// Enabled marks online mode here; the offline test below saves it as false.
		assertTrue(App.instance.getOperatorState().isEnabled());
		// Saving goes straight on to the order screen.
		next(seller, OrderActivity.class);

		SetSellerActivity again = Robolectric.buildActivity(SetSellerActivity.class,
				new Intent().putExtra("requestType", 1)).setup().get();
		// The batch list fills asynchronously, so the test waits for the saved batch to appear.
		TestSupport.await(() -> again.catalogAdapter.getCount() == 1);
		assertEquals("2026春季", again.catalogAdapter.getItem(0));
		assertEquals("人天书店", text(again.findViewById(R.id.spiSeller), R.id.txtSummary));
		assertEquals("2026春季", again.catalogEdit.getText().toString());
		again.catalogEdit.setText("2026秋季");
		// Going back with an edited batch asks first and finishes only after the positive answer,
		// which discards the edit.
		again.onImgBackClick(null);
		assertEquals("书商批次已改变，不保存直接退出？",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(again.isFinishing());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(again.isFinishing());
		assertEquals("2026春季", App.instance.getOperatorState().getRemark());
	}

	private OrderActivity openOrder() {
		// One default line, ZW/F01 with 2 copies, plus seller S01 and a batch; orders are later
		// queried by this seller and batch.
		OrderDetail line = new OrderDetail();
		line.setLoc("ZW");
		line.setFund("F01");
		line.setSet(2);
		App.instance.setDefaultOrders(new ArrayList<>(List.of(line)));
		App.instance.getOperatorState().setName("S01");
		App.instance.getOperatorState().setRemark("2026春季");
		return Robolectric.buildActivity(OrderActivity.class).setup().get();
	}

	/** Types an ISBN and presses Enter (down, up); waits for the lookup or the refusal. */
	private static void scan(OrderActivity a, String isbn) {
		// The toast shown before the scan is kept so that a new refusal can be told apart by
		// identity.
		Object toast = ShadowToast.getLatestToast();
		a.isbnInput.setText(isbn);
		// The input acts on Enter, and both down and up are sent, as a real key press would.
		a.isbnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		a.isbnInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// An accepted ISBN clears the field, while a refused one leaves it and shows a new toast;
		// either ends the wait.
		TestSupport.await(() -> a.isbnInput.getText().length() == 0 || ShadowToast.getLatestToast() != toast);
	}

	private static String holdings(OrderActivity a) {
		GridView grid = a.findViewById(R.id.gridLocInfo);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			s.append(((Map) grid.getAdapter().getItem(i)).get("txt1")).append(' ');
		return s.toString().trim();
	}

	private static Order newestOrder() {
		// Index 0 is the newest order; orders() reads the same list from the end.
		return (Order) OrderDao.instance.queryByCatalog("S01", "2026春季").get(0);
	}

	private static String orders() {
		List<Order> list = OrderDao.instance.queryByCatalog("S01", "2026春季");
		StringBuilder s = new StringBuilder();
		// Reading from the end lists the oldest order first; a null list starts at -1 and yields
		// an empty string.
		for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--)
			s.append(list.get(i).getIsbn()).append(' ').append(list.get(i).getTitle()).append(';');
		return s.toString();
	}

	// J13: check digit, online lookup shown with holdings and order lines, already-ordered refused.
	@Test
	public void isbnCheckedAndLookedUpOnline() {
		OrderActivity a = openOrder();
		// The last digit fails the ISBN-13 check, so the book panel stays hidden; the same number
		// ending in 7 passes further down.
		scan(a, "9787506365438");
		assertEquals("ISBN不合法", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.layoutBookInfo).getVisibility());

		// Hyphens are dropped and the 13 digits are shown.
		scan(a, "978-7-111-21382-6");
		assertEquals("9787111213826", a.isbnView.getText().toString());
		assertEquals("Java编程思想 / 埃克尔", a.titleView.getText().toString());
		assertEquals("0 3 35", holdings(a));
		assertEquals("中文借阅室(2) 基藏书库(1)", text(a, R.id.txtLocInfo));
		assertEquals("中文借阅室/中文图书经费/2", lines(a));
		// The library already holds this book, so looking it up does not order it.
		assertEquals("", orders());

		// An ISBN-10 with X as its check digit is accepted and stored as typed; the library lacks
		// the book, so it is ordered at once.
		scan(a, "750636543X");
		assertEquals("750636543X 活着;", orders());
		assertEquals("作家出版社 2012", text(a, R.id.txtPubInfo));
		// The detail panel stays hidden until its icon is clicked.
		assertEquals(View.GONE, a.findViewById(R.id.layoutBookDetail).getVisibility());
		a.findViewById(R.id.imgShowDetail).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutBookDetail).getVisibility());
		// 9787506365437 is the ISBN-13 form of 750636543X (978 prefix and a new check digit), so
		// it counts as already ordered.
		scan(a, "9787506365437");
		assertEquals("该图书已经订购，无需再订", ShadowToast.getTextOfLatestToast());
		assertEquals("750636543X 活着;", orders());
	}

	// J13 offline, after J9 and J11: the lookup reads loca.db, with no server to ask.
	@Test
	public void offlineLookupReadsLocaDb() {
		// Offline mode needs synced holdings, so the sync runs first; the tip then names the
		// all-books database and its update time.
		syncHoldings();
		SetSellerActivity seller = Robolectric.buildActivity(SetSellerActivity.class).setup().get();
		pause(700);
		seller.findViewById(R.id.chkMode).findViewById(R.id.txt).performClick();
		assertTrue(text(seller, R.id.txtOfflineTip).startsWith("本地数据库(全部图书)更新时间：20"));
		seller.catalogEdit.setText("2026春季");
		seller.headerRightButton.performClick();
		// Disabled marks offline mode.
		assertFalse(App.instance.getOperatorState().isEnabled());
		OrderActivity a = next(seller, OrderActivity.class);
		// The server URI now points away from the LibraryServer, so the result can only come from
		// loca.db.
		App.instance.getLibState().setUri("http://127.0.0.1:1");

		scan(a, "9787020002207");
		assertEquals("红楼梦 / 曹雪芹", a.titleView.getText().toString());
		assertEquals("0 4 80", holdings(a));
	}

	private static void menu(OrderActivity a, int i) {
		// Clicks the menu item at position i; item 1 places or cancels the current order.
		a.menuGrid.performItemClick(a.menuGrid.getChildAt(i), i, i);
	}

	// J14: placed by hand with an added line; auto mode orders a book the library lacks at once,
	// once, keeps line edits, cancels; a held book is not ordered.
	@Test
	public void placeAndCancelOrders() {
		OrderActivity a = openOrder();
		String busi = a.getString(R.string.key_busi);
		// With the business preference off, a scan alone places no order.
		App.instance.getAppPreferences().edit().putBoolean(busi, false).apply();
		scan(a, "9787506365437");
		assertEquals("", orders());
		// The added line makes two lines, and the order placed through menu item 1 holds both.
		a.findViewById(R.id.txtAddOrderDetail).performClick();
		menu(a, 1);
		assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
		assertEquals("9787506365437 活着;", orders());
		assertEquals(2, newestOrder().getSets().size());
		assertEquals(View.GONE, a.findViewById(R.id.layoutBookInfo).getVisibility());

		App.instance.getAppPreferences().edit().putBoolean(busi, true).apply();
		// With auto-ordering on, a book the library lacks is ordered on the scan, and the later
		// wait shows it is ordered only once.
		scan(a, "9787115428028");
		pause(500); // a second lookup from the same key press would have come back by now
		assertEquals("9787506365437 活着;9787115428028 ;", orders());
		// Once the book is ordered, menu item 1 offers cancelling.
		assertEquals("取消订购", text(a.menuGrid.getChildAt(1), R.id.txt));
		((TableLayout) a.findViewById(R.id.tableOrderDetail)).getChildAt(1).findViewById(R.id.txtSet).performClick();
		pick(2);
		assertEquals(3, newestOrder().getSets().get(0).getSet());
		// Cancelling deletes the order, and the menu item offers ordering again.
		menu(a, 1);
		assertEquals("9787506365437 活着;", orders());
		assertEquals("确认订购", text(a.menuGrid.getChildAt(1), R.id.txt));

		// Scanning the same book again orders it anew; the next book is held by the library, so it
		// is not ordered and the menu still offers ordering.
		scan(a, "9787115428028");
		scan(a, "9787020002207");
		assertEquals("9787506365437 活着;9787115428028 ;", orders());
		assertEquals("确认订购", text(a.menuGrid.getChildAt(1), R.id.txt));
	}
}
