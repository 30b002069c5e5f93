/*
 * Runs the app's launcher under Robolectric with Bluetooth enabled and one bonded device. It then
 * prints the screen the launcher starts, that screen's text views and any alert dialog still
 * showing.
 */
package com.hw.android.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hw.android.order.activity.LauncherActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The host's part of the start: a Bluetooth adapter with one bonded scanner, then the manifest's
 * launcher, printing the screen it reaches. Not a test (surefire's default includes skip it):
 * mvn -q test -Dtest=LauncherStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is set up before setup(), because setup() runs the launcher's create, start
		// and resume at once.
		Shadows.shadowOf(adapter).setEnabled(true);
		BluetoothDevice scanner = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		Shadows.shadowOf(scanner).setName("SUP-01");
		Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(scanner));

		Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Idling the main looper runs whatever the launcher posted, so a start it posts is
		// recorded before it is read below.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started: " + launcher.getClass().getSimpleName());
		Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
		// With no started intent the launcher stayed on its own screen, and only a dialog, if one
		// is showing, is printed.
		if (next != null) {
			// The next screen is built from the intent's component class name with the intent
			// attached, so its extras reach that screen.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(cls, next).setup().get();
			System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
			print(screen.getWindow().getDecorView());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + Shadows.shadowOf(dialog).getMessage());
	}

	/**
	 * Depth-first walk that prints every non-empty TextView, with newlines turned into spaces so
	 * each text stays on one output line.
	 */
	private static void print(android.view.View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				print(((android.view.ViewGroup) view).getChildAt(i));
	}
}
