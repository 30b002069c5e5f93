/*
 * Covers the home screen: tiles that sync missing parameters before opening, the settings and
 * about icons, the double Back press that exits the process, and the update check. Tiles and icons
 * are clicked directly, and the started intents are read from the activity's shadow. The update
 * check is driven by calling VersionCheckCallback.onResult with prepared results, so no server
 * answers it.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.data.bean.Param;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Consumes the next started intent, so something must have been started since the last call.
	 */
	private static String started(ShadowActivity shadow) {
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	// J6: the ordering tile without sellers and funds syncs the parameters first, then opens the
	// business settings (no default order lines yet).
	@Test
	public void tileSyncsMissingParametersFirst() throws Exception {
		LibraryServer server = TestSupport.startServer();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ShadowActivity shadow = Shadows.shadowOf(main);
			main.findViewById(R.id.layoutCfout).performClick();
			// Without sellers and funds, the tile starts nothing at once; the screen opens only
			// after the parameters arrive from the server.
			assertNull(shadow.peekNextStartedActivity());
			TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
			assertEquals(SetBusiActivity.class.getName(), started(shadow));
			assertEquals(2, App.instance.getSellers().length);
			assertEquals(2, App.instance.getLocFunds().length);
		} finally {
			server.stop();
		}
	}

	// J6: with the parameters present a tile opens at once; the icons open settings and about
	// (J12: the version); Back twice exits.
	@Test
	public void tilesIconsAndBackTwice() {
		// Once a location list is set, the barcode tile opens synchronously.
		App.instance.setDcLocations(new Param[] { new Param("ZW", "中文借阅室") });
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(main);
		main.findViewById(R.id.layoutBarcode).performClick();
		assertEquals(ScanBatchActivity.class.getName(), started(shadow));
		main.findViewById(R.id.imgSetting).performClick();
		assertEquals(SettingActivity.class.getName(), started(shadow));
		main.findViewById(R.id.imgAbout).performClick();
		Intent about = shadow.getNextStartedActivity();
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// The text is Ver followed by the app's version name.
		assertEquals("Ver 1.0.1", ((TextView) screen.findViewById(R.id.txtVersion)).getText().toString());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// A security manager that allows everything except exit turns the System.exit of the
		// second Back into a SecurityException, so the JVM running the tests survives. It is
		// removed in finally so later tests are unaffected.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("second Back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	// J7: a newer version from the update service offers the download; the same version does not.
	@Test
	public void newerVersionOffersDownload() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		VersionCheckCallback check = new VersionCheckCallback(main, "示例市图书馆");
		// An offered version equal to the installed one shows no dialog.
		check.onResult(new ResultBean("1", "1.0.1"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		App.packageInfo.versionName = "1.0.9";
		// The expected offer shows the dotted parts are compared as numbers: in the third part, 10
		// against 9 makes 1.0.10 newer than 1.0.9.
		check.onResult(new ResultBean("1", "1.0.10")); // newer, though lower as text
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，请更新", Shadows.shadowOf(offer).getMessage());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the offer starts the download asynchronously, hence the wait.
		TestSupport.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
		Intent download = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download URI is built from the offered version name.
		assertEquals("https://www.downloads.example/download/order(1.0.10).apk", download.getDataString());
	}
}
