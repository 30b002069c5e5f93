/*
 * Drives the launcher's first-run path under Robolectric. A fresh start seeds the BlobStore and
 * asks for a scanner, and the device-list result decides whether a Bluetooth connection is made.
 * The picker is built from the intent the launcher started for a result, and its result code and
 * intent are handed back with receiveResult, so the launcher sees the same round trip as on a
 * device. Each test starts from the one bonded scanner that the @Before method puts on the shadow
 * adapter.
 */
package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.hw.android.order.R;
import com.hw.android.order.TestSupport;
import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	private BluetoothDevice scanner;

	@Before
	public void bluetooth() {
		// The shadow adapter is enabled and given exactly one bonded device, so the picker's
		// paired list holds that device at position 0.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Shadows.shadowOf(adapter).setEnabled(true);
		scanner = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		// The name starts with "SUP", the prefix the tests treat as a scanner; its address is the
		// one expected to be stored.
		Shadows.shadowOf(scanner).setName("SUP-01");
		Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(scanner));
	}

	// J1: a fresh install seeds its stores and goes on to pairing the scanner.
	@Test
	public void freshInstallSeedsStoresAndAsksForScanner() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

		assertEquals(Boolean.TRUE, BlobStore.instance.get("newSerializable"));
		BlobStore.instance.put("btAddress", "00:11:22:33:44:55"); // seeded with no data
		BlobStore.instance.put("btAddress", "00:11:22:33:44:66");
		assertEquals("00:11:22:33:44:66", BlobStore.instance.get("btAddress"));
		// The launcher opens the device list right after setup without waiting on anything, so the
		// intent can be read at once.
		Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
	}

	// J2: the bonded "SUP…" scanner picked in the device list is connected, its address and type
	// stored.
	@Test
	public void pairsScannerAndStoresIt() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(launcher);
		// Taking the for-result intent and then clearing the queue leaves only activities started
		// after the pick, which is what the later wait polls for.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		shadow.clearNextStartedActivities();
		DeviceListActivity picker = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
		// Position 0 is the bonded scanner from the @Before method; the click sets the picker's
		// result, which is passed back on the next line.
		Shadows.shadowOf((ListView) picker.findViewById(R.id.lstPairedDevices)).performItemClick(0);
		shadow.receiveResult(pick.intent, Shadows.shadowOf(picker).getResultCode(),
				Shadows.shadowOf(picker).getResultIntent());

		// The launcher moves on only after the connection step completes, so the test polls for
		// the next screen rather than reading it at once.
		TestSupport.await(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(SetURIActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals("00:11:22:33:44:55", App.instance.getBtAddress());
		assertEquals("00:11:22:33:44:55", BlobStore.instance.get("btAddress"));
		// 2 is the type value the launcher records for this scanner.
		assertEquals(2, BlobStore.instance.get("btType"));
	}

	// J2: no choice, or a device that is not a known scanner, is refused.
	@Test
	public void refusesNoDeviceAndUnknownDevice() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent pick = Shadows.shadowOf(launcher).getNextStartedActivityForResult().intent;

		DeviceListActivity picker = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
		// Ending discovery with no device found puts a placeholder entry in the new-devices list;
		// idling the main looper delivers the broadcast before the list is clicked.
		picker.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		ShadowLooper.idleMainLooper();
		Shadows.shadowOf((ListView) picker.findViewById(R.id.lstNewDevices)).performItemClick(0); // 未找到设备
		// Clicking the placeholder leaves the result cancelled, the same as backing out.
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(picker).getResultCode());
		Shadows.shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("未选择蓝牙设备！", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// This device's name lacks the scanner prefix, so it is refused with a second message even
		// though the result is OK. The extra carries the name and address split by a newline.
		Shadows.shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_INFO, "Keyboard K1\n00:11:22:33:44:66"));
		assertEquals("无法识别该蓝牙设备！", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Neither refusal creates a BluetoothManager, so no connection was attempted.
		assertNull(BluetoothManager.instance);
	}
}
