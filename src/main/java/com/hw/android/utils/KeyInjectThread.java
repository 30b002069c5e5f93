/*
 * Sends one Enter key press and release from its own thread, since the instrumentation call waits
 * for delivery; failures are only logged.
 */
package com.hw.android.utils;

import android.app.Instrumentation;
import android.view.KeyEvent;

final class KeyInjectThread extends Thread {
	// 模拟的按键(enter)
	private final int keyCode = KeyEvent.KEYCODE_ENTER;

	@Override
	public final void run() {
		try {
			Instrumentation inst = new Instrumentation();
			inst.sendKeyDownUpSync(keyCode);
		} catch (Exception e) {
			Logger.error("AndroidUtils", "模拟键盘事件失败", e);
		}
	}
}
