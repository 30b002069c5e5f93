package com.hw.android.order;

import com.hw.android.order.activity.BaseActivity;
import com.hw.android.order.activity.LauncherActivity;
import com.hw.android.order.bluetooth.BluetoothManager;
import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.BaseDb;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.order.data.db.LocalBookDao;
import com.hw.android.order.data.db.LocalBookStore;
import com.hw.android.utils.App;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The app as each test's fresh process would start it (robolectric.properties names it). Robolectric
 * keeps static fields from test to test, so the static database helpers would still open the first
 * test's files and a set exit flag would end every later test: both are reset before App.onCreate.
 */
public class TestApp extends App {

	@Override
	public void onCreate() {
		App.instance = this;
		renew(BaseDb.class, "dbHelper", BlobStore.class);
		renew(BarcodeDao.class, "helper", BarcodeDao.class);
		renew(LocalBookDao.class, "dbHelper", LocalBookDao.class);
		renew(LocalBookStore.class, "helper", LocalBookStore.class);
		BaseActivity.exiting = false;
		BaseActivity.bluetoothDevice = null;
		BluetoothManager.instance = null;
		LauncherActivity.btAdapter = null;
		super.onCreate();
	}

	/** Drops the static helper, then builds a store, whose constructor makes a new one on this app. */
	private static void renew(Class<?> owner, String field, Class<?> store) {
		try {
			Field f = owner.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
			Constructor<?> c = store.getDeclaredConstructor();
			c.setAccessible(true);
			c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
