/*
 * Robolectric tests for SetURIActivity, the server address screen. Each test starts a
 * LibraryServer, takes its address from LibState and clears the stored one, so the screen runs as
 * if no server had been set. The success path checks the address format, fetches library data,
 * starts LoginActivity for a result and then, after login, syncs parameters and opens
 * MainActivity. The failure path stops the server before the address is tried.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class SetURIActivityTest {
	private LibraryServer server;

	@After
	public void stop() {
		server.stop();
	}

	// J3: a bad address is refused; a good one fetches the library name and sub-libraries, asks
	// for the login first, then syncs sellers, funds and locations and opens the main menu.
	@Test
	public void verifiesAddressLogsInAndSyncsParameters() throws Exception {
		server = TestSupport.startServer();
		String uri = App.instance.getLibState().getUri();
		// The address is saved before clearing, so it can be typed in as if new.
		App.instance.getLibState().setUri(null);
		SetURIActivity screen = Robolectric.buildActivity(SetURIActivity.class).setup().get();
		EditText field = (EditText) screen.findViewById(R.id.txt);

		// The space in the host fails the format check, so no screen is started.
		field.setText("http://bad host");
		screen.findViewById(R.id.btnHeaderRight).performClick();
		assertEquals("服务器地址格式不正确！", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());

		field.setText(uri);
		screen.findViewById(R.id.btnHeaderRight).performClick();
		ShadowActivity shadow = Shadows.shadowOf(screen);
		// By the time login is requested the library name and both sub-libraries must already be
		// stored.
		TestSupport.await(() -> shadow.peekNextStartedActivityForResult() != null);
		assertEquals("示例市图书馆", App.instance.getLibState().getLibName());
		assertEquals(2, App.instance.getSubLibs().length);

		ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
		// Clearing the queue means the later peek sees only the Intent that follows login.
		shadow.clearNextStartedActivities();
		LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((EditText) loginScreen.findViewById(R.id.txtWkr).findViewById(R.id.txt)).setText("1001");
		((EditText) loginScreen.findViewById(R.id.txtPsw).findViewById(R.id.txt)).setText("123456");
		loginScreen.findViewById(R.id.spiSubLib).findViewById(R.id.layout).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The sub-library picker is a dialog whose content holds a list; position 1 is stored as
		// subLibCode "02".
		Shadows.shadowOf((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(1);
		loginScreen.findViewById(R.id.btnHeaderRight).performClick();
		TestSupport.await(loginScreen::isFinishing);
		ShadowActivity loginShadow = Shadows.shadowOf(loginScreen);
		// The login screen's result code and Intent are handed back to the address screen, which
		// then syncs sellers, funds and locations.
		shadow.receiveResult(login.intent, loginShadow.getResultCode(), loginShadow.getResultIntent());

		TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals("02", BlobStore.instance.get("subLibCode"));
		assertEquals(2, App.instance.getSellers().length);
		assertEquals(2, App.instance.getLocFunds().length);
		assertEquals(3, App.instance.getDcLocations().length);
		assertEquals("参数同步成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	// J3: an address where no server answers is reported and the stored session is kept.
	@Test
	public void unreachableServerIsReported() throws Exception {
		server = TestSupport.startServer();
		// Starting then stopping gives a valid address where nothing answers.
		server.stop();
		String uri = App.instance.getLibState().getUri();
		App.instance.getLibState().setUri(null);
		SetURIActivity screen = Robolectric.buildActivity(SetURIActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.txt)).setText(uri);
		screen.findViewById(R.id.btnHeaderRight).performClick();

		// ProgressDialog is itself an AlertDialog, so the wait skips it to reach the failure
		// alert.
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		String alert = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(alert, alert.startsWith("连接服务器失败："));
		// After the failure the address is left unsaved, and no other screen is opened.
		assertNull(App.instance.getLibState().getUri());
		assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());
	}
}
