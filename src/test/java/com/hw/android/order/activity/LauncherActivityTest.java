package com.hw.android.order.activity;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.hw.android.order.data.db.BlobStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	// J1: a fresh install seeds its stores and goes on to pairing the scanner.
	@Test
	public void freshInstallSeedsStoresAndAsksForScanner() {
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

		assertEquals(Boolean.TRUE, BlobStore.instance.get("newSerializable"));
		Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
	}
}
