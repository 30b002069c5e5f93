package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private static void click(SettingActivity screen, int list, int position) {
		// The view under the given id must be a ListView, or the cast throws; the position is
		// counted from the list's first item.
		Shadows.shadowOf((ListView) screen.findViewById(list)).performItemClick(position);
	}

	/** Answers OK to a confirmation and to the one that follows it. */
	private static void confirmTwice() {
		for (int i = 0; i < 2; i++) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the work the click posted, so the next dialog is shown before the following
			// pass asks for the latest one.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// J8: server address and order parameters open their screens; parameter sync reports its
	// success; the scanner item connects the stored scanner.
	@Test
	public void addressSyncAndScanner() throws Exception {
		LibraryServer server = TestSupport.startServer();
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		App.instance.setBtAddress("00:11:22:33:44:55");
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		try {
			click(screen, R.id.list1, 0);
			// Robolectric removes the intent it returns from its queue, so the check after the
			// list2 click sees only the intent that click started.
			Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
			assertEquals(SetURIActivity.class.getName(), next.getComponent().getClassName());
			// A missing extra falls back to 0 and fails this check.
			assertEquals(1, next.getIntExtra("requestType", 0));
			click(screen, R.id.list2, 0);
			assertEquals(SetBusiActivity.class.getName(),
					Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

			click(screen, R.id.list3, 0);
			TestSupport.await(() -> "参数同步成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server listening.
			server.stop();
		}

		TextView state = (TextView) screen.getItem(7).getView().findViewById(R.id.txtSummary);
		assertEquals("未连接", state.getText().toString());
		click(screen, R.id.list4, 0);
		// The summary moves from 未连接 to 已连接 after the click, with the server already stopped.
		TestSupport.await(() -> "已连接".equals(state.getText().toString()));
	}

	// J8: clearing the scanner forgets its address (the next start pairs again); erasing all
	// deletes the app's data; each asks twice and ends the app.
	@Test
	public void clearScannerAndEraseAll() {
		BlobStore.instance.update("btAddress", "00:11:22:33:44:55");
		SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();

		click(first, R.id.list4, 1);
		confirmTwice();
		// Clearing stores an empty string, not null.
		assertEquals("", BlobStore.instance.get("btAddress"));
		assertTrue(first.isFinishing());
		assertTrue(BaseActivity.exiting);

		File db = App.instance.getDatabasePath("libsys.db");
		// The database must exist first, so the check after the erase proves that the erase
		// deleted it.
		assertTrue(db.exists());
		click(second, R.id.list4, 2);
		confirmTwice();
		assertFalse(db.exists());
		assertTrue(second.isFinishing());
	}
}
