package com.hw.android.order;

import android.os.Looper;

import com.hw.android.order.activity.SetURIActivity;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.order.data.bean.Param;
import com.hw.android.utils.App;

import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import stubs.LibraryServer;

/**
 * Shared by the tests: the stand-in library server on a free port, the app pointed at it, and a
 * wait that keeps the main looper running while requests come back on their threads.
 */
public final class TestSupport {

	/** Starts a fresh stand-in server and points the app's server address at it. */
	public static LibraryServer startServer() throws Exception {
		LibraryServer server = LibraryServer.start();
		LibState libState = App.instance.getLibState();
		libState.setUri("http://127.0.0.1:" + server.port());
		App.instance.setLibState(libState);
		return server;
	}

	/**
	 * Logged in as 1001 at sub-library 01 of a fresh stand-in, with its sellers, funds and DC
	 * locations synced by the app's own parameter sync.
	 */
	public static LibraryServer loggedIn() throws Exception {
		LibraryServer server = startServer();
		LibState state = App.instance.getLibState();
		state.setWkr("1001");
		state.setPwd("123456");
		App.instance.setSubLibs(new Param[] { new Param("01", "总馆"), new Param("02", "少儿分馆") });
		App.refreshSubLibFlag();
		App.instance.setSubLibCode("01");
		final boolean[] synced = { false };
		SetURIActivity.startSync(App.instance, () -> synced[0] = true);
		await(() -> synced[0]);
		return server;
	}

	/** Runs the main looper until the condition holds; fails after 15 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
