/*
 * Exercises worker login against a LibraryServer that is started before each test and stopped
 * after it. The tests cover field checks, the server-side password check, the stored login state,
 * and the wipe triggered by a change of worker at a library with sub-libraries. The screen is
 * driven through its compound inputs and header button. Outcomes are read from the latest alert
 * dialog or from whether the activity finishes. The last test checks that MainActivity re-checks
 * the stored login silently before a job, and opens the login screen when that check fails.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.order.data.bean.Param;
import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private LibraryServer server;

	@Before
	public void start() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Each input is a compound view whose inner EditText has id txt; the right header button
	 * submits.
	 */
	private static void enter(Activity screen, String wkr, String pwd) {
		((EditText) screen.findViewById(R.id.txtWkr).findViewById(R.id.txt)).setText(wkr);
		((EditText) screen.findViewById(R.id.txtPsw).findViewById(R.id.txt)).setText(pwd);
		screen.findViewById(R.id.btnHeaderRight).performClick();
	}

	private static String alert() {
		// Reads the most recent dialog, so after an action that answers asynchronously the caller
		// must wait until the new message has replaced the old one.
		return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// J4: empty fields and a wrong password are refused; the right one is stored and returns OK.
	@Test
	public void logsInWithWorkerAndPassword() {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		enter(screen, "1001", "");
		// The empty-field refusal appears at once, without a server call.
		assertEquals("工号/密码不能为空", alert());
		enter(screen, "1001", "654321");
		// A wrong password is refused only after the server answers, so the test polls for the
		// message.
		TestSupport.await(() -> alert().equals("密码错误"));
		assertFalse(screen.isFinishing());

		enter(screen, "1001", "123456");
		TestSupport.await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
		// The login is persisted under the libState key with the worker and password exactly as
		// typed.
		LibState stored = (LibState) BlobStore.instance.get("libState");
		assertEquals("1001", stored.getWkr());
		assertEquals("123456", stored.getPwd());
	}

	// J5: another worker at a library with sub-libraries, confirmed twice, wipes the local data,
	// logs in, syncs the parameters and returns OK.
	@Test
	public void switchingWorkerWipesLocalData() throws Exception {
		// Two sub-libraries, one of them selected, with the flag refreshed: the case in which a
		// new worker must confirm twice.
		App.instance.setSubLibs(new Param[] { new Param("01", "总馆"), new Param("02", "少儿分馆") });
		App.instance.setSubLibCode("01");
		App.refreshSubLibFlag();
		App.instance.getLibState().setWkr("1001");
		App.instance.getOperatorState().setName("S01");
		// Local data the wipe must remove: a scanned barcode, a seller name and an empty loca.db
		// file.
		BarcodeDao.instance.insert("A0001");
		File holdings = App.instance.getDatabasePath("loca.db");
		assertTrue(holdings.createNewFile());

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		enter(screen, "W2", "abc");
		assertTrue(alert().startsWith("工号/分馆已修改"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The second confirmation is posted to the main looper, so the looper is idled before the
		// dialog is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert().contains("再次确定"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(screen::isFinishing);

		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
		// After the wipe and login, the stored worker carries two trailing spaces.
		assertEquals("W2  ", ((LibState) BlobStore.instance.get("libState")).getWkr());
		assertEquals(0, BarcodeDao.instance.count());
		assertFalse(holdings.exists());
		assertEquals("", App.instance.getOperatorState().getName());
		// Two sellers come back from the server, which shows the parameters were synced again
		// after the wipe.
		assertEquals(2, App.instance.getSellers().length);
	}

	// J4: count, transfer and upload first check the stored login silently; a failed check asks
	// for the login screen.
	@Test
	public void silentReLoginBeforeCount() {
		// With locations present, the count tile needs no parameter sync, so only the silent login
		// check stands between the click and CountBatchActivity.
		App.instance.setDcLocations(new Param[] { new Param("ZW", "中文借阅室") });
		App.instance.getLibState().setWkr("1001");
		App.instance.getLibState().setPwd("123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(main);
		main.findViewById(R.id.layoutCount).performClick();
		TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(CountBatchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.loginSucceeded);

		// Changing the stored password makes the next silent check fail on the server.
		App.instance.getLibState().setPwd("changed");
		main.findViewById(R.id.layoutTransfer).performClick();
		TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
		Intent login = shadow.getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is started with requestType 1.
		assertEquals(1, login.getIntExtra("requestType", 0));
		assertFalse(main.loginSucceeded);
	}
}
