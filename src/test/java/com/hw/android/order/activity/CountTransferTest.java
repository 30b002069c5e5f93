/*
 * Drives the stock count and transfer screens under Robolectric against a library server started
 * fresh for each test, with the app logged in. Helpers perform the user's gestures: swiping a row
 * to raise its delete popup, picking from a dropdown dialog, pressing the header save button,
 * typing and submitting a code, and undoing the last result. Each wait keeps the main looper
 * running until the screen reflects a server reply, so the assertions read the finished state. The
 * tests cover creating, listing and deleting batches, and counting or transferring books,
 * including refusals and undo.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.component.FilpperListvew;
import com.hw.android.utils.App;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;

/** J25–J28: stock count and transfer, from the screens the count and transfer tiles open. */
@RunWith(RobolectricTestRunner.class)
public class CountTransferTest {
	/**
	 * Started in setUp and stopped in tearDown, so each test gets its own server and data.
	 */
	private LibraryServer server;

	@Before
	public void setUp() throws Exception {
		server = ScanActivityTest.loggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * List rows are maps keyed by view id names. The row text is title and content joined by '|',
	 * which is what the assertions match against.
	 */
	private static String row(ListView list, int position) {
		Map<?, ?> item = (Map<?, ?>) list.getItemAtPosition(position);
		return item.get("txtTitle") + "|" + item.get("txtContent");
	}

	/** Swipes the row sideways, then taps the "删除" popup the swipe opens. */
	private static void swipeAndDelete(FilpperListvew list, int position) {
		// The position is an index among the list's visible child views, not an adapter position.
		// With one or two rows the two are the same.
		View view = list.getChildAt(position);
		float y = view.getTop() + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down at x 300, move to x 200, then up: a 100px horizontal drag through the row's
		// vertical middle with no vertical motion.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, y, 0));
		// The swipe's popup is the latest one the application shadow recorded. Its content view is
		// the delete label itself, so clicking that view triggers the deletion.
		PopupWindow popup = Shadows.shadowOf(App.instance).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("删除", ((TextView) popup.getContentView()).getText().toString());
		popup.getContentView().performClick();
	}

	/**
	 * Depth-first search for the first ListView in a view tree; returns null when there is none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** Opens a DropdownField and picks the item. */
	private static void pick(Activity screen, int field, int item) {
		// Clicking the field's inner layout opens a dialog with the choices. The item is then
		// clicked on the first ListView found in that dialog's window.
		screen.findViewById(field).findViewById(R.id.layout).performClick();
		Shadows.shadowOf(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(item);
	}

	private static void save(Activity screen) {
		screen.findViewById(R.id.btnHeaderRight).performClick();
	}

	/** Types a code and waits for the book panel, the error text or a question. */
	private static void type(Activity screen, View result, String code) {
		// The dialog showing before typing is remembered, so only a new question ends the wait and
		// an older one is ignored.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = screen.findViewById(R.id.txt);
		input.setText(code);
		// The done action submits the code the way the keyboard's done key would.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Waits for either outcome: the result layout becoming visible, or a new question dialog.
		TestSupport.await(() -> result.getVisibility() == View.VISIBLE || asked() != null && asked() != before);
	}

	private static AlertDialog asked() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only a showing dialog whose message starts with 该书 counts as a question; anything else
		// gives null.
		return d != null && d.isShowing() && Shadows.shadowOf(d).getMessage().toString().startsWith("该书") ? d : null;
	}

	private static String shown(Activity screen) {
		View book = screen.findViewById(R.id.layoutSuccess);
		// Reads the barcode line when the book panel is visible and the error text otherwise, so
		// one string covers both success and refusal.
		return book.getVisibility() == View.VISIBLE
				? ((TextView) screen.findViewById(R.id.txtBarcode)).getText().toString()
				: ((TextView) screen.findViewById(R.id.txtError)).getText().toString();
	}

	private static void undo(Activity screen, View result, String toast) {
		// After the cancel click the wait ends once the result layout is gone. The toast then
		// names which undo succeeded.
		screen.findViewById(R.id.btnCancelCount).performClick();
		TestSupport.await(() -> result.getVisibility() == View.GONE);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	// J25: create a count batch at a location (none chosen refused), list it, delete it by swipe.
	@Test
	public void countBatchIsCreatedListedAndDeleted() {
		// setup runs create, start and resume, which starts loading the batch list. The adapter
		// exists only after the reply arrives.
		ActivityController<CountBatchActivity> controller = Robolectric.buildActivity(CountBatchActivity.class).setup();
		CountBatchActivity list = controller.get();
		TestSupport.await(() -> list.listView.getAdapter() != null);
		assertEquals(1, list.listView.getCount());
		// The pattern spans two lines: the location name, '|', a non-empty first content line,
		// then the remark.
		assertTrue(row(list.listView, 0).matches("中文借阅室\\|.+\n年度盘点"));

		save(list); // 新增
		AddCountBatchActivity add = Robolectric
				.buildActivity(AddCountBatchActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		// Saving before any location is chosen must only show a toast.
		save(add);
		assertEquals("请选择馆藏地", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.txtRemark).findViewById(R.id.txtValue)).setText("抽查");
		// Row 3 of the location list is chosen directly, after the remark was typed into the text
		// field inside the remark row.
		Shadows.shadowOf((ListView) add.findViewById(R.id.lstDCLocation)).performItemClick(3); // 基藏书库
		save(add);
		TestSupport.await(add::isFinishing);

		// Pausing and resuming reloads the list, which then shows the new batch as its second row.
		controller.pause().resume();
		TestSupport.await(() -> list.listView.getCount() == 2);
		assertTrue(row(list.listView, 1).matches("基藏书库\\|.+\n抽查"));
		// A 70px vertical drag ended by ACTION_CANCEL. The swipe-delete that follows must still
		// work after it.
		long t = SystemClock.uptimeMillis(); // a scroll that a parent takes over, then cancels
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 80, 0));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 300, 80, 0));
		swipeAndDelete(list.listView, 1);
		TestSupport.await(() -> list.listView.getCount() == 1);
		swipeAndDelete(list.listView, 0);
		// With no batches left, the empty text replaces the list, and a later reload keeps the
		// list hidden.
		TestSupport.await(() -> list.emptyText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.listView.getVisibility());
		controller.pause().resume();
		TestSupport.await(() -> list.listView.getVisibility() == View.GONE);
	}

	// J26: count a book by barcode and by property number; a repeat and an unknown code refused; undo.
	@Test
	public void countByBarcodeAndPropertyNumberThenUndo() {
		CountBatchActivity list = Robolectric.buildActivity(CountBatchActivity.class).setup().get();
		TestSupport.await(() -> list.listView.getAdapter() != null);
		// Tapping a batch starts the count screen and finishes the list screen.
		Shadows.shadowOf(list.listView).performItemClick(0);
		assertTrue(list.isFinishing());
		CountBookActivity count = Robolectric
				.buildActivity(CountBookActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("中文借阅室", ((TextView) count.findViewById(R.id.txtTitle)).getText().toString());

		// The barcode is typed in lowercase and shown in uppercase.
		type(count, count.resultLayout, "a0001");
		assertEquals("条码号：A0001", shown(count));
		assertEquals("Java编程思想", ((TextView) count.findViewById(R.id.txtBookTitle)).getText().toString());
		// Repeating the same barcode is refused as already counted, and an unknown code is
		// reported back with the code itself.
		type(count, count.resultLayout, "A0001");
		assertEquals("该书已盘点", shown(count));
		type(count, count.resultLayout, "Z9999");
		assertEquals("条码不存在：Z9999", shown(count));

		count.findViewById(R.id.viewOption).performClick();
		PopupWindow options = Shadows.shadowOf(App.instance).getLatestPopupWindow();
		// Item 1 of the options popup switches input to property numbers. A property number then
		// resolves to its book's barcode.
		Shadows.shadowOf(findList(options.getContentView())).performItemClick(1);
		assertEquals("财产号", ((TextView) count.findViewById(R.id.txtOption)).getText().toString());
		type(count, count.resultLayout, "P0007");
		assertEquals("条码号：A0007", shown(count));

		undo(count, count.resultLayout, "撤销清点成功");
		// Counting P0007 again succeeds only because the undo removed the earlier count.
		type(count, count.resultLayout, "P0007"); // counted again: the undo reached the server
		assertEquals("条码号：A0007", shown(count));
	}

	// J27: create a transfer batch from all locations (missing picks refused), list it, delete it.
	@Test
	public void transferBatchFromAllLocationsIsCreatedListedAndDeleted() {
		ActivityController<TransferBatchActivity> controller = Robolectric.buildActivity(TransferBatchActivity.class)
				.setup();
		TransferBatchActivity list = controller.get();
		TestSupport.await(() -> list.listView.getAdapter() != null);
		// Transfer rows show the old and the new location on two lines before the '|'.
		assertTrue(row(list.listView, 0).startsWith("原馆藏地：中文借阅室\n新馆藏地：基藏书库|"));

		save(list); // 新增
		AddTransferBatchActivity add = Robolectric
				.buildActivity(AddTransferBatchActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup()
				.get();
		save(add);
		assertEquals("请选择原馆藏地", ShadowToast.getTextOfLatestToast());
		// Item 3 of the source dropdown is the all-locations entry. The destination is still
		// missing, so the next save is refused again.
		pick(add, R.id.spiSrcLocation, 3); // 全部馆藏地
		save(add);
		assertEquals("请选择新馆藏地", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.spiDstLocation, 1); // 外文阅览室
		save(add);
		TestSupport.await(add::isFinishing);

		controller.pause().resume();
		TestSupport.await(() -> list.listView.getCount() == 2);
		assertTrue(row(list.listView, 1).startsWith("原馆藏地：全部馆藏地\n新馆藏地：外文阅览室|"));
		swipeAndDelete(list.listView, 1);
		TestSupport.await(() -> list.listView.getCount() == 1);
		controller.pause().resume();
		// After the reload, the batchList itself holds one batch, not only the view, so the
		// deletion persisted.
		TestSupport.await(() -> list.batchList.size() == 1);
		assertTrue(row(list.listView, 0).startsWith("原馆藏地：中文借阅室"));
	}

	// J28: transfer a shelved book; a lent one asks first and moves only after yes; undo.
	@Test
	public void transferAsksForLentBookAndMovesOnlyAfterYesThenUndo() {
		TransferBatchActivity list = Robolectric.buildActivity(TransferBatchActivity.class).setup().get();
		TestSupport.await(() -> list.listView.getAdapter() != null);
		// Row 0 is the existing batch that moves books from 中文借阅室 to 基藏书库.
		Shadows.shadowOf(list.listView).performItemClick(0); // DB0002, 中文借阅室 → 基藏书库
		TransferBookActivity transfer = Robolectric
				.buildActivity(TransferBookActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		View result = transfer.resultLayout;

		type(transfer, result, "A0001");
		assertEquals("条码号：A0001", shown(transfer));
		// A book that has already moved is refused as already at the new location.
		type(transfer, result, "A0001");
		assertEquals("该书已在新馆藏地", shown(transfer));

		type(transfer, result, "A0002"); // lent
		assertEquals("该书处于借出状态，是否仍然调拨？", Shadows.shadowOf(asked()).getMessage().toString());
		// Answering no leaves the result hidden and the book unmoved, so typing it again asks
		// again.
		ScanActivityTest.press(asked(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.GONE, result.getVisibility());
		type(transfer, result, "A0002"); // not moved: asked again
		// After yes, the transfer goes ahead and the result panel appears.
		ScanActivityTest.press(asked(), DialogInterface.BUTTON_POSITIVE);
		TestSupport.await(() -> result.getVisibility() == View.VISIBLE);
		assertEquals("条码号：A0002", shown(transfer));

		undo(transfer, result, "撤销调拨成功");
		// The undo moved A0002 back to its lent state at the old location, so the question
		// returns.
		type(transfer, result, "A0002"); // back at 中文借阅室, so asked again
		assertTrue(asked() != null);
	}
}
