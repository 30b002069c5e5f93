/*
 * Robolectric tests for barcode collection. ScanBatchActivity sets up a batch, optionally compared
 * with one location's holdings, which are then downloaded, and starts ScanActivity. There barcodes
 * arrive from the scanner's Bluetooth socket or from typed text. Results are checked through the
 * screen's text views, BarcodeDao's count and the ScanBatch record stored in BlobStore under
 * "scanBatch". setUp logs in and pairs a scanner before every test, and tearDown stops the server.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;

/** J21–J24: barcode collection from the main menu's barcode tile (ScanBatchActivity, ScanActivity). */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
	private LibraryServer server;

	/** Logged in (TestSupport.loggedIn) with a paired scanner. */
	static LibraryServer loggedIn() throws Exception {
		LibraryServer server = TestSupport.loggedIn();
		// An enabled adapter and a stored address let ScanActivity connect; the first test waits
		// for STATE_CONNECTED.
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		App.instance.setBtAddress("00:11:22:33:44:55");
		return server;
	}

	@Before
	public void setUp() throws Exception {
		server = loggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The batch screen as the tile opens it, with comparison at a location (position 1 = ZW) or not. */
	private ScanActivity newBatch(int location) {
		// location 0 means no comparison. A positive value ticks the comparison box and picks that
		// list position; 1 is ZW, as downloadedBatch checks.
		ScanBatchActivity screen = Robolectric.buildActivity(ScanBatchActivity.class).setup().get();
		if (location > 0) {
			screen.findViewById(R.id.chkBookCheck).findViewById(R.id.txt).performClick();
			ListView locations = screen.findViewById(R.id.lstDCLocation);
			Shadows.shadowOf(locations).performItemClick(location);
		}
		screen.findViewById(R.id.btnHeaderRight).performClick();
		// The batch screen finishes only after any download is done and ScanActivity is started,
		// so the started Intent is read after this wait.
		TestSupport.await(screen::isFinishing);
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ScanActivity.class, next).setup().get();
	}

	private static void type(ScanActivity scan, String code) {
		EditText input = scan.findViewById(R.id.txt);
		input.setText(code);
		// Fires the editor action as the keyboard's Done key would; that is how a typed barcode is
		// submitted.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static String text(ScanActivity scan, int id) {
		return ((TextView) scan.findViewById(id)).getText().toString();
	}

	private static void menu(ScanActivity scan, int item) {
		// The header button opens an item list; the tests use 0 for delete, 1 for export and 2 for
		// mail.
		scan.findViewById(R.id.btnHeaderRight).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the button's handler posts before the caller checks the outcome.
		ShadowLooper.idleMainLooper();
	}

	// J21: no comparison; one barcode from the scanner's socket, one typed, a repeat refused.
	@Test
	public void batchWithoutComparisonKeepsScannedAndTypedBarcodes() throws Exception {
		ScanActivity scan = newBatch(0);
		// Connecting happens off the main thread, so the socket exists only once the state reads
		// connected.
		TestSupport.await(() -> BluetoothManager.instance.getState() == BluetoothManager.STATE_CONNECTED);
		// Bytes written to the shadow socket's input are what the scanner would send, one barcode
		// ended by CR LF.
		Shadows.shadowOf(BluetoothManager.instance.socket).getInputStreamFeeder()
				.write("A0001\r\n".getBytes(StandardCharsets.UTF_8));
		EditText input = scan.findViewById(R.id.txt);
		TestSupport.await(() -> input.getText().toString().equals("A0001"));
		// the Enter key that AppUtils.sendEnterKey injects (Robolectric drops injected input)
		scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(text(scan, R.id.txtContent).endsWith("总条数：1"));
		type(scan, "A0007");
		assertTrue(text(scan, R.id.txtContent).endsWith("总条数：2"));
		assertEquals(View.GONE, scan.findViewById(R.id.txtError).getVisibility());

		// A repeat is refused with an error message, and both the shown total and the stored count
		// stay at 2.
		type(scan, "A0001");
		assertEquals("保存条码失败：该条码已经存在！", text(scan, R.id.txtError));
		assertTrue(text(scan, R.id.txtContent).endsWith("总条数：2"));
		assertEquals(2, BarcodeDao.instance.count());
		// With no comparison the batch is stored without a location.
		assertNull(((ScanBatch) BlobStore.instance.get("scanBatch")).getLocation());
	}

	/** A batch compared with ZW's holdings, downloaded from the stand-in. */
	private ScanActivity downloadedBatch() {
		ScanActivity scan = newBatch(1);
		assertTrue(ShadowToast.showedToast("数据下载完成"));
		ScanBatch stored = (ScanBatch) BlobStore.instance.get("scanBatch");
		assertEquals("ZW", stored.getLocation());
		assertEquals(3, stored.getDownloadState().getStateId());
		// The recorded file size must equal the length of the downloaded local holdings database.
		assertEquals(stored.getDownloadState().getFileSize(), App.instance.getDatabasePath("loca_book.db").length());
		return scan;
	}

	// J22: comparison at ZW; the holdings task is polled to ready and downloaded, then each barcode is
	// checked against the downloaded holdings before it is kept.
	@Test
	public void batchWithComparisonKeepsOnlyShelvedBooksOfTheLocation() throws Exception {
		ScanActivity scan = downloadedBatch();
		assertTrue(text(scan, R.id.txtContent).contains("馆藏地：中文借阅室"));

		type(scan, "A0001");
		assertTrue(text(scan, R.id.txtContent).endsWith("总条数：1"));
		assertEquals("条码号：A0001", text(scan, R.id.txtBarcode));
		assertEquals(View.GONE, scan.findViewById(R.id.txtErrorState).getVisibility());

		// A barcode that exists but is lent out or lost is reported in txtErrorState and not kept,
		// so the total stays 1.
		type(scan, "A0002"); // lent
		assertEquals("借阅状态异常：借出", text(scan, R.id.txtErrorState));
		type(scan, "A0005"); // lost
		assertEquals("图书状态异常：丢失", text(scan, R.id.txtErrorState));
		type(scan, "Z9999");
		assertEquals("条码不存在或不在本馆藏地！", text(scan, R.id.txtError));
		// Holdings are filtered by location, so a barcode known only at another location counts as
		// missing.
		type(scan, "A0003"); // at SK, not in ZW's file
		assertEquals("条码不存在或不在本馆藏地！", text(scan, R.id.txtError));
		assertTrue(text(scan, R.id.txtContent).endsWith("总条数：1"));
		assertEquals(1, BarcodeDao.instance.count());
	}

	// J22: a failed poll offers retry and cancel; retry polls again, cancel asks, then resets the batch.
	@Test
	public void failedDownloadOffersRetryAndCancel() throws Exception {
		ScanBatchActivity screen = Robolectric.buildActivity(ScanBatchActivity.class).setup().get();
		screen.findViewById(R.id.chkBookCheck).findViewById(R.id.txt).performClick();
		screen.findViewById(R.id.btnHeaderRight).performClick();
		// With comparison on, a location must be picked before the button proceeds.
		assertEquals("请选择馆藏地", ShadowToast.getTextOfLatestToast());
		Shadows.shadowOf((ListView) screen.findViewById(R.id.lstDCLocation)).performItemClick(1);
		screen.findViewById(R.id.btnHeaderRight).performClick();
		TestSupport.await(() -> screen.progressDialog != null && screen.progressDialog.isShowing());
		// With the server stopped, every later poll of the download task fails.
		server.stop();
		for (int attempt = 0; attempt < 2; attempt++) {
			TestSupport.await(() -> !screen.progressDialog.isShowing());
			AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(Shadows.shadowOf(failed).getMessage().toString().startsWith("获取同步任务状态失败："));
			// The first failure is answered with retry (positive), which polls and fails again;
			// the second with cancel (negative), which asks for confirmation.
			press(failed, attempt == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
		}
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定取消下载该馆藏地的图书信息？", Shadows.shadowOf(confirm).getMessage().toString());
		// Until cancel is confirmed, the batch keeps its in-progress download state.
		assertEquals(1, ((ScanBatch) BlobStore.instance.get("scanBatch")).getDownloadState().getStateId());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		ScanBatch stored = (ScanBatch) BlobStore.instance.get("scanBatch");
		assertNull(stored.getDate());
		assertEquals(0, stored.getDownloadState().getStateId());
	}

	// J23: export writes the barcodes to the dated file; share hands that file to ACTION_SEND.
	@Test
	public void exportWritesDatedFileAndShareSendsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ScanActivity scan = newBatch(0);
		menu(scan, 1);
		// Export of an empty batch is refused with a toast, so no file is made.
		assertEquals("该批次数据为空！", ShadowToast.getTextOfLatestToast());
		type(scan, "A0001");
		type(scan, "B0002");

		menu(scan, 1); // 导出到SD卡
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("导出条码"));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		String message = Shadows.shadowOf(asked).getMessage().toString();
		File dir = new File(Environment.getExternalStorageDirectory(), "馆藏助手/barcode");
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		// The name is 8 digits, a dot, 6 digits and ".txt", and it is the only file in the
		// directory.
		assertTrue(files[0].getName().matches("\\d{8}\\.\\d{6}\\.txt"));
		assertTrue(message.contains("/馆藏助手/barcode/" + files[0].getName()));
		// Barcodes are written one per line with CR LF endings, in scan order.
		assertEquals("A0001\r\nB0002\r\n", new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
		// The negative answer keeps the batch and its barcodes after export.
		press(asked, DialogInterface.BUTTON_NEGATIVE); // keep the batch
		// Writing to /dev/full fails with no space left on the device, which stands for a full
		// storage card; the result must report failure.
		assertFalse(BarcodeDao.instance.exportTo("/dev/full").isSuccess()); // a full card
		assertFalse(scan.isFinishing());

		menu(scan, 2); // 发送到邮箱
		TestSupport.await(() -> Shadows.shadowOf(scan).peekNextStartedActivity() != null);
		Intent chooser = Shadows.shadowOf(scan).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File sent = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(dir, sent.getParentFile());
		assertEquals("A0001\r\nB0002\r\n", new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8));
		// The mail body is the screen's summary text, and sending does not touch the stored
		// barcodes.
		assertEquals(text(scan, R.id.txtContent), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(2, BarcodeDao.instance.count());
	}

	// J24: deleting the batch clears its barcodes, the downloaded holdings and the batch itself.
	@Test
	public void deleteClearsBarcodesDownloadAndBatch() throws Exception {
		ScanActivity scan = downloadedBatch();
		type(scan, "A0001");
		assertEquals(1, BarcodeDao.instance.count());

		menu(scan, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确实删除扫描批次并清除所有相关数据？", Shadows.shadowOf(confirm).getMessage().toString());
		// Confirming finishes the screen and removes the barcodes, the local holdings file and the
		// batch's date, location and download state.
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertTrue(scan.isFinishing());
		assertEquals(0, BarcodeDao.instance.count());
		assertFalse(App.instance.getDatabasePath("loca_book.db").exists());
		ScanBatch stored = (ScanBatch) BlobStore.instance.get("scanBatch");
		assertNull(stored.getDate());
		assertNull(stored.getLocation());
		assertEquals(0, stored.getDownloadState().getStateId());
	}
}
