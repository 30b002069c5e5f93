/*
 * Robolectric tests for the order list screen, which shows a seller level, a batch level and an
 * ISBN level, chosen by the Intent extra "type" as 0, 1 or 2. Each test seeds orders through
 * OrderDao with order(). It then opens a level, either by following the Intent an earlier screen
 * started (next) or directly (list/open). It drives rows with tap and select, and the grid menu
 * with menu, where positions 0 to 3 act as delete, upload, export and move. Results are read back
 * from toasts, dialogs, row text, the DAO and the server's search API. setUp and tearDown give
 * every test its own running LibraryServer.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.BookBean;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
	LibraryServer server;

	@Before
	public void setUp() throws Exception {
		// The server returned here is kept so tearDown can stop it.
		server = TestSupport.loggedIn();
	}

	@After
	public void tearDown() {
		// @After runs even when a test fails, so a server never outlives its test.
		server.stop();
	}

	/** Puts an order in through the app's own data layer. */
	static long order(String seller, String catalog, String isbn, String fund, int copies) {
		// Every order gets exactly one OrderDetail at location "ZW", which the rows show as "中文借阅室
		// / <fund name> / <copies>".
		Order o = new Order();
		o.setSeller(seller);
		o.setCatalog(catalog);
		o.setIsbn(isbn);
		List<OrderDetail> sets = new ArrayList<OrderDetail>();
		OrderDetail d = new OrderDetail();
		d.setLoc("ZW");
		d.setFund(fund);
		d.setSet(copies);
		sets.add(d);
		o.setSets(sets);
		// The returned id lets a test tell which record survived, as deletesSelectedAtEachLevel
		// does with keep.
		return OrderDao.instance.insert(o);
	}

	/** Builds the screen a previous one started. */
	static OrderListActivity next(Activity from) {
		// getNextStartedActivity removes the Intent from the shadow's queue, so each started
		// screen can be followed only once.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so its list has
		// rows before the caller reads them.
		return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
	}

	static String text(OrderListActivity a, int row, int id) {
		ShadowLooper.idleMainLooper(); // lays out rows of a reloaded list
		// getChildAt counts only laid-out rows from the first visible one, so row matches the
		// adapter position only while the list sits at the top.
		return ((TextView) a.listView.getChildAt(row).findViewById(id)).getText().toString();
	}

	static void tap(OrderListActivity a, int row) {
		// The tests expect a click to toggle a row in select mode and otherwise to open the next
		// level.
		Shadows.shadowOf(a.listView).performItemClick(row);
	}

	/** Scrolls to the last row and lets the list settle, as a fling that ends there would. */
	static void scrollToEnd(OrderListActivity a) {
		// Selecting the last position puts the list's end on screen, which the page's paging check
		// looks for.
		a.listView.setSelection(a.listView.getCount() - 1);
		ShadowLooper.idleMainLooper();
		// Setting the selection reports no scroll-state change, so the listener is called directly
		// with the idle state that ends a fling.
		Shadows.shadowOf(a.listView).getOnScrollListener().onScrollStateChanged(a.listView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	// J15: seller -> batch -> ISBN, with counts, and the ISBN page loads past 10 rows on scroll.
	@Test
	public void browsesThreeLevelsWithPaging() {
		// With i from 0 to 11 the ISBNs run 9787111213810 to 9787111213821: twelve rows in one
		// batch, which is two more than one page of ten.
		for (int i = 0; i < 12; i++)
			order("S01", "2024春", "97871112138" + (10 + i), "F01", 1);
		// A second S01 batch and a second seller give the seller level two rows and S01 a batch
		// count of 2.
		order("S01", "2024秋", "9787020002207", "F01", 1);
		order("S02", "2024春", "9787506365437", "F01", 1);
		SetSellerActivity seller = Robolectric.buildActivity(SetSellerActivity.class).setup().get();
		seller.findViewById(R.id.txtViewOrderList).performClick();

		OrderListActivity sellers = next(seller);
		assertEquals(2, sellers.listView.getCount());
		// The import button shows only at the ISBN level, as
		// importsIsbnsIntoBatchAndSetsDuplicatesAside checks.
		assertEquals(View.INVISIBLE, sellers.headerRightButton.getVisibility()); // import: batch page only
		assertEquals("新华书店", text(sellers, 0, R.id.txt1));
		// "(2)" counts S01's batches, 2024春 and 2024秋, not its orders.
		assertEquals("(2)", text(sellers, 0, R.id.txt2));
		tap(sellers, 0);

		OrderListActivity batches = next(sellers);
		assertEquals("新华书店", ((TextView) batches.findViewById(R.id.txtTitle)).getText().toString());
		// The leading space is part of the row text the adapter writes.
		assertEquals(" 2024春", text(batches, 0, R.id.txt1));
		// The pair is not-yet-uploaded over total; none of the 12 orders has been uploaded.
		assertEquals("(未上传/总条数：12/12)", text(batches, 0, R.id.txt2));
		tap(batches, 0);

		OrderListActivity page = next(batches);
		assertEquals(10, page.listView.getCount());
		// Rows are newest first: the last order inserted, i = 11, ends in 21.
		assertTrue(text(page, 0, R.id.txt1).startsWith("ISBN：9787111213821"));
		assertEquals("中文借阅室 / 中文图书经费 / 1", text(page, 0, R.id.txt2));
		scrollToEnd(page);
		// The first scroll adds the remaining 2 rows, 10 + 2 = 12, but does not yet mark the list
		// complete.
		TestSupport.await(() -> page.listView.getCount() == 12);
		assertFalse(page.allLoaded);
		scrollToEnd(page);
		// Only a further scroll that finds nothing more sets allLoaded and shows the no-more-data
		// toast.
		TestSupport.await(() -> page.allLoaded);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the controller rather than the activity, so a test can pause and resume the screen;
	 * seller and catalog may be null above the ISBN level.
	 */
	static ActivityController<OrderListActivity> list(int type, String seller, String catalog) {
		Intent intent = new Intent(App.instance, OrderListActivity.class).putExtra("type", type)
				.putExtra("seller", seller).putExtra("catalog", catalog);
		return Robolectric.buildActivity(OrderListActivity.class, intent).setup();
	}

	static OrderListActivity open(int type, String seller, String catalog) {
		return list(type, seller, catalog).get();
	}

	/** Long-presses the first row into select mode (which selects it) and taps the others. */
	static void select(OrderListActivity a, int... rows) {
		// The long-click both enters select mode and selects rows[0]; the view, position and id
		// passed are all that row.
		a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, a.listView.getChildAt(rows[0]),
				rows[0], rows[0]);
		for (int i = 1; i < rows.length; i++)
			tap(a, rows[i]);
	}

	static void menu(OrderListActivity a, int item) {
		// Passes a null view with the menu position as both position and id.
		a.gridMenu.performItemClick(null, item, item);
	}

	/** The newest upload progress dialog shown. */
	static AlertDialog uploading() {
		// Walks the shown dialogs newest first and returns the latest one titled "上传订购记录", or
		// null. Callers use it to tell a new upload progress dialog from an earlier one.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && "上传订购记录".equals(title((AlertDialog) shown.get(i))))
				return (AlertDialog) shown.get(i);
		return null;
	}

	static void confirm() {
		// Idling after the click runs work posted by the dialog's handler before the caller's next
		// assertion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	// J16: the selection is deleted at the ISBN, batch and seller level.
	@Test
	public void deletesSelectedAtEachLevel() {
		// Inserted first, so with newest-first rows it sits at row 1 and survives the deletion of
		// row 0.
		long keep = order("S01", "2024春", "9787111213826", "F01", 1);
		order("S01", "2024春", "9787020002207", "F01", 1);
		order("S01", "2024秋", "9787506365437", "F01", 1);
		order("S02", "2024春", "9787544253994", "F01", 1);

		// Batch level for S01, kept as a controller so the test can return to it later with pause
		// and resume.
		ActivityController<OrderListActivity> batchList = list(1, "S01", null);
		OrderListActivity batches = batchList.get();
		tap(batches, 0);
		OrderListActivity page = next(batches);
		// select(page, 0, 0) long-presses row 0 and then taps it again, so select mode is on with
		// nothing chosen, and delete must refuse.
		select(page, 0, 0); // a second tap clears the row again
		menu(page, 0);
		assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
		// Row 0 is 9787020002207, the newer order.
		tap(page, 0); // newest first
		menu(page, 0);
		assertEquals("确定删除选择的订购记录？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, page.listView.getCount());
		assertEquals(keep, ((Order) OrderDao.instance.queryByCatalog("S01", "2024春").get(0)).getId());
		page.finish();
		// The test expects resume to reload the counts, so the batch row drops to 1/1.
		batchList.pause().resume(); // back on the batch level, which shows the new count
		assertEquals("(未上传/总条数：1/1)", text(batches, 0, R.id.txt2));

		// Batch row 1 is 2024秋, since rows list 2024春 first.
		select(batches, 1);
		menu(batches, 0);
		confirm();
		assertEquals(1, batches.listView.getCount());
		// The DAO returns null, not an empty list, when a batch has no orders left.
		assertEquals(null, OrderDao.instance.queryByCatalog("S01", "2024秋"));

		// Seller row 1 is S02, so deleting it removes that seller's batches and leaves S01's
		// remaining order alone.
		OrderListActivity sellers = open(0, null, null);
		select(sellers, 1);
		menu(sellers, 0);
		confirm();
		assertEquals(1, sellers.listView.getCount());
		assertEquals(null, OrderDao.instance.queryCatalogs("S02"));
		assertEquals(1, OrderDao.instance.queryByCatalog("S01", "2024春").size());
	}

	static int ordering(String isbn) {
		// A one-slot array lets the callback lambda store its result, because the lambda can only
		// capture effectively final locals.
		final BookBean[] found = { null };
		OrderApi.search(r -> found[0] = (BookBean) r, null, isbn, "");
		TestSupport.await(() -> found[0] != null);
		// Returns the server's ordering count for the first book found; after an upload of 2
		// copies it reads 2.
		return found[0].getBooks()[0].getOrdering();
	}

	// J17: with no stored password the login screen asks first; back from it, two orders go up
	// one by one and are marked; a refused one fails.
	@Test
	public void uploadsSelectedAfterLoginAndShowsRefusal() {
		// Copies 2 and 1 become the server's ordering counts checked at the end of the first part.
		order("S01", "2024春", "9787506365437", "F01", 2);
		order("S01", "2024春", "9787020002207", "F02", 1);
		// Without a stored password the upload must first start LoginActivity for a result.
		App.instance.getLibState().setPwd(null);
		ActivityController<OrderListActivity> controller = list(2, "S01", "2024春");
		OrderListActivity page = controller.get();
		select(page, 0, 1);
		menu(page, 1);
		confirm();
		ShadowActivity.IntentForResult login = Shadows.shadowOf(page).getNextStartedActivityForResult();
		// The list is paused while the login screen is in front, as on a device, and resumed only
		// after the result is delivered.
		controller.pause();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((TextView) screen.findViewById(R.id.txtWkr).findViewById(R.id.txt)).setText("1001");
		((TextView) screen.findViewById(R.id.txtPsw).findViewById(R.id.txt)).setText("123456");
		screen.findViewById(R.id.btnHeaderRight).performClick();
		TestSupport.await(screen::isFinishing);
		// The login screen's result code is handed back with no data Intent, which is enough for
		// the upload to go on.
		Shadows.shadowOf(page).receiveResult(login.intent, Shadows.shadowOf(screen).getResultCode(), null);
		controller.resume();
		TestSupport.await(() -> "上传成功".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		assertEquals("已成功上传2条订购记录",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		assertEquals("已上传", text(page, 0, R.id.txt3));
		assertEquals("已上传", text(page, 1, R.id.txt3));
		for (Object o : OrderDao.instance.queryByCatalog("S01", "2024春"))
			assertEquals(1, ((Order) o).getDelFlag());
		assertEquals(2, ordering("9787506365437"));
		assertEquals(1, ordering("9787020002207"));

		// The server knows no fund F99, so this order's upload is refused with "经费不存在：ZW/F99".
		order("S01", "2024春", "9787111213826", "F99", 1);
		page = open(2, "S01", "2024春");
		select(page, 0);
		menu(page, 1);
		// The previous upload's progress dialog is remembered so the wait below sees only a newly
		// shown one.
		AlertDialog earlier = uploading();
		confirm();
		TestSupport.await(() -> uploading() != earlier);
		// The progress dialog's positive button is its cancel; cancelling still leads to the
		// failure alert.
		uploading().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 取消
		TestSupport.await(() -> "上传失败".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		assertEquals("经费不存在：ZW/F99", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A refused order keeps txt3 hidden, so it is not shown as uploaded.
		assertEquals(View.GONE, page.listView.getChildAt(0).findViewById(R.id.txt3).getVisibility());

		// That cancel does not stop the next upload after its first order.
		order("S01", "2024春", "9787544253994", "F01", 1);
		order("S01", "2024春", "9780134685991", "F01", 1);
		page = open(2, "S01", "2024春");
		select(page, 0, 1);
		menu(page, 1);
		confirm();
		TestSupport.await(() -> "上传成功".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		// Both go up, which shows the earlier cancel did not leave the queue stopped.
		assertEquals("已成功上传2条订购记录", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	// J17 at the seller level: the queue walks each batch, skips the uploaded order, and a seller
	// with nothing left to upload is refused.
	@Test
	public void uploadsWholeSellerSkippingUploaded() {
		order("S01", "2024春", "9787506365437", "F01", 2);
		Order done = (Order) OrderDao.instance.queryByCatalog("S01", "2024春").get(0);
		// Marked as uploaded directly in the DAO, so the seller-level upload must skip it.
		done.setDelFlag(1);
		OrderDao.instance.update(done);
		order("S01", "2024春", "9787020002207", "F01", 1);
		// A second batch with 3 copies makes the queue cross batches: 2 of the 3 orders are sent.
		order("S01", "2024秋", "9787111213826", "F02", 3);
		OrderListActivity sellers = open(0, null, null);
		select(sellers, 0);
		menu(sellers, 1);
		confirm();
		TestSupport.await(() -> "上传成功".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		assertEquals("已成功上传2条订购记录",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		// The skipped order was never sent, so the server's count stays 0.
		assertEquals(0, ordering("9787506365437"));
		assertEquals(1, ordering("9787020002207"));
		assertEquals(3, ordering("9787111213826"));

		// Everything under S01 is now uploaded, so a second upload is refused with a toast instead
		// of a dialog.
		select(sellers, 0);
		menu(sellers, 1);
		confirm();
		TestSupport.await(() -> "选择的记录都已经上传！".equals(ShadowToast.getTextOfLatestToast()));
	}

	static String title(AlertDialog d) {
		// Null-safe; a dialog whose title is null yields the string "null", which matches no
		// expected title.
		return d == null ? null : String.valueOf(Shadows.shadowOf(d).getTitle());
	}

	// J18: a batch is exported as "isbn<TAB>copies" lines, and the mail choice sends that file.
	@Test
	public void exportsBatchToCardAndMailsIt() throws Exception {
		// Export writes under external storage, so the shadow must report it as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		order("S01", "2024春", "9787506365437", "F01", 2);
		order("S01", "2024春", "9787020002207", "F02", 1);
		order("S01", "2024秋", "9787111213826", "F02", 1);
		OrderListActivity batches = open(1, "S01", null);
		select(batches, 0, 1);
		menu(batches, 2);
		// Export needs exactly one batch selected; two give this toast.
		assertEquals("请选择单个订购批次进行导出！", ShadowToast.getTextOfLatestToast());
		// Tapping row 1 clears 2024秋 and leaves only 2024春 selected.
		tap(batches, 1);
		menu(batches, 2);
		// Dialog item 0 writes the file; item 1 mails it.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File file = new File(Environment.getExternalStorageDirectory(), "馆藏助手/order/新华书店/2024..txt");
		TestSupport.await(() -> String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage()).startsWith("导出订购数据到SD卡成功"));
		// Lines are ISBN, tab, copies, in insertion order, which is the reverse of the
		// newest-first rows.
		assertEquals("9787506365437\t2\n9787020002207\t1\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		menu(batches, 2);
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TestSupport.await(() -> Shadows.shadowOf(batches).peekNextStartedActivity() != null);
		// The started Intent is a chooser whose EXTRA_INTENT holds the ACTION_SEND carrying the
		// exported file as EXTRA_STREAM.
		Intent send = Shadows.shadowOf(batches).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	// J19: selected orders move to another seller and batch; an uploaded one stays.
	@Test
	public void movesSelectedToAnotherBatch() {
		order("S01", "2024春", "9787506365437", "F01", 1);
		Order uploaded = (Order) OrderDao.instance.queryByCatalog("S01", "2024春").get(0);
		order("S01", "2024春", "9787020002207", "F01", 1);
		order("S01", "2024春", "9787111213826", "F01", 1);
		uploaded.setDelFlag(1);
		// The first order is marked uploaded after all three are inserted, so it shows as row 2,
		// the oldest.
		OrderDao.instance.update(uploaded);
		OrderListActivity page = open(2, "S01", "2024春");
		// Rows 1 and 2 are 9787020002207 and the uploaded order; only the first of these may move.
		select(page, 1, 2);
		menu(page, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) dialog.findViewById(R.id.spiSeller)).setSelection(1);
		// Idling lets the spinner's selection listener run before the batch name is set.
		ShadowLooper.idleMainLooper();
		((TextView) dialog.findViewById(R.id.txtCatalog)).setText("2024冬");
		confirm();
		assertEquals("更改书商批次成功", ShadowToast.getTextOfLatestToast());
		// Three rows minus the one moved order leaves 2.
		assertEquals(2, page.listView.getCount());
		List<Order> there = OrderDao.instance.queryByCatalog("S02", "2024冬");
		assertEquals(1, there.size());
		assertEquals("9787020002207", there.get(0).getIsbn());
		// Moving into a new batch adds its name to that seller's catalog list.
		assertTrue(App.instance.getSellers()[1].getCatalogList().contains("2024冬"));

		// At the batch level the whole batch moves, but for its uploaded order; a batch is required.
		OrderListActivity batches = open(1, "S01", null);
		select(batches, 0);
		menu(batches, 3);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowLooper.idleMainLooper();
		confirm();
		// An empty batch name is refused with a toast and the dialog stays usable, so its positive
		// button is pressed again after filling the name.
		assertEquals("批次不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) dialog.findViewById(R.id.txtCatalog)).setText("2024秋");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(" 2024春", text(batches, 0, R.id.txt1));
		// 0/1: the uploaded order stays in 2024春 and is not counted as pending.
		assertEquals("(未上传/总条数：0/1)", text(batches, 0, R.id.txt2));
		assertEquals("(未上传/总条数：1/1)", text(batches, 1, R.id.txt2));
		assertEquals("9787111213826", ((Order) OrderDao.instance.queryByCatalog("S01", "2024秋").get(0)).getIsbn());
	}

	// J20: the batch page imports a text file's ISBNs; one already ordered goes beside the file.
	@Test
	public void importsIsbnsIntoBatchAndSetsDuplicatesAside() throws Exception {
		order("S02", "2024秋", "9787111213826", "F01", 1);
		List<OrderDetail> defaults = new ArrayList<OrderDetail>();
		OrderDetail d = new OrderDetail();
		d.setLoc("ZW");
		d.setFund("F02");
		d.setSet(3);
		defaults.add(d);
		// Imported ISBNs take these default details, so the new row shows fund F02 with 3 copies.
		App.instance.setDefaultOrders(defaults);
		File file = File.createTempFile("isbn", ".txt");
		// One bare ISBN-13 line and one ISBN-10 line with a tab and count: the first is imported,
		// the second is set aside.
		Files.write(file.toPath(), "9787506365437\n7111213823\t5\n".getBytes(StandardCharsets.UTF_8));

		OrderListActivity page = open(2, "S01", "2024春");
		assertEquals(View.VISIBLE, page.headerRightButton.getVisibility());
		page.headerRightButton.performClick();
		ShadowActivity.IntentForResult picker = Shadows.shadowOf(page).getNextStartedActivityForResult();
		// The import button asks for a file through ACTION_GET_CONTENT, and the test answers with
		// the temp file's Uri.
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		Shadows.shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		TestSupport.await(() -> String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getMessage()).contains("成功导入1条数据，另有1条"));
		confirm();
		assertEquals(1, page.listView.getCount());
		assertEquals("中文借阅室 / 专项经费 / 3", text(page, 0, R.id.txt2));
		// Set-aside lines are written, unchanged, to the source path plus "_.txt".
		assertEquals("7111213823\t5\n",
				new String(Files.readAllBytes(new File(file.getPath() + "_.txt").toPath()), StandardCharsets.UTF_8));
	}
}
