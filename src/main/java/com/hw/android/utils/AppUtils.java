/*
 * Static helpers for the UI and the device: reading package info, choosing rounded list-row
 * backgrounds by position, walking up the view tree, hiding the keyboard, sizing a ListView to fit
 * all its rows, measuring the screen without the status bar, and locating or creating the app
 * folder on external storage. Enter-key injection is handed off to KeyInjectThread. hideKeyboard
 * goes through App.instance, so the Application must already have been created.
 */
package com.hw.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hw.android.order.R;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 工具类。
 */
public final class AppUtils {
	public static PackageInfo loadPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		PackageManager pm = context.getPackageManager();
		try {
			// Flags 0 requests the basic info only; if the package is not found, the exception is
			// swallowed and null is returned.
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	/**
	 * Rows get rounded corners only at the list's outer edges. A single row gets both edges
	 * rounded, and two rows get a top and a bottom background. Longer lists use the square middle
	 * background in between; for example, size 3 at position 1 gives list_rect_selector.
	 */
	public static View applyListItemBackground(View view, int collectionSize, int position) {
		if (collectionSize == 1) {// 仅有一项
			view.setBackgroundResource(R.drawable.list_round_selector);
		} else if (collectionSize == 2) {// 有2项，则不设置中间项背景
			if (position == 0) {
				view.setBackgroundResource(R.drawable.list_top_selector);
			} else if (position == collectionSize - 1) {
				view.setBackgroundResource(R.drawable.list_bottom_selector);
			}
		} else {
			if (position == 0) {// 首项
				view.setBackgroundResource(R.drawable.list_top_selector);
			} else if (position == collectionSize - 1) {// 尾项
				view.setBackgroundResource(R.drawable.list_bottom_selector);
			} else {// 中间项
				view.setBackgroundResource(R.drawable.list_rect_selector);
			}
		}
		return view;
	}

	public static View findAncestorOfClass(View child, Class ancestorClass) {
		ViewParent parent = child.getParent();
		// Matches the exact class only, not subclasses; the first match up the chain is returned
		// as a View.
		while (parent.getClass() != ancestorClass) {
			parent = parent.getParent();
		}
		return (View) parent;
	}

	public static String trimToAppFolder(String filePath) {
		// Example: "/mnt/sdcard/馆藏助手/a.txt" gives "/馆藏助手/a.txt".
		int startIndex = filePath.indexOf("/馆藏助手");
		return filePath.substring(startIndex);
	}

	/**
	 * 模拟enter键盘事件。
	 */
	public static void sendEnterKey() {
		new KeyInjectThread().start();
	}

	/**
	 * 保持屏幕常亮。
	 * 
	 * @param activity
	 *            需要屏幕常亮的视窗
	 */
	public static void keepScreenOn(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * 隐藏软键盘。
	 * 
	 * @param editText
	 *            文本输入框
	 */
	public static void hideKeyboard(EditText editText) {
		InputMethodManager inputManager = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 适应ListView高度。
	 * 
	 * @param listView
	 *            ListView
	 */
	public static void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				// measure(0, 0) passes unspecified measure specs, so each row reports its natural
				// height.
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			final int dividerHeight = listView.getDividerHeight();
			// Example: three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
			int listHeight = totalHeight + dividerHeight * (adapter.getCount() - 1);// N个item就有N-1条分割线
			params.height = listHeight;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 获取屏幕尺寸。
	 * <p>
	 * <b>调用方式：</b> <br />
	 * Point screenSize = AppUtils.getScreenSize(this); <br />
	 * screenWidth = screenSize.x; <br />
	 * screenHeight = screenSize.y;
	 * 
	 * @param context
	 *            线程上下文
	 * @return 屏幕的宽和高（高度不含状态栏）
	 */
	public static Point getScreenSize(Context context) {
		try {
			// 取得宽度
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int screenWidth = display.getWidth();

			// The status bar height id is read by reflection from the platform's internal dimen
			// class; any failure on this path surfaces as a RuntimeException.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
			int statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
			// Example: a display 800 px high with a 38 px status bar gives 762.
			int screenHeight = display.getHeight() - statusBarHeight;
			return new Point(screenWidth, screenHeight);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 获取程序的运行文件夹。
	 * 
	 * @return 文件夹路径
	 */
	public static String getAppFolder() {
		String appFolder = null;

		// 获取SDCard状态
		String state = Environment.getExternalStorageState();

		// 判断SDCard是否存在并且是可用的
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdDir = Environment.getExternalStorageDirectory();

			String setPath = sdDir.toString() + "/馆藏助手";
			File appDir = new File(setPath);

			// Creates the folder when it is missing; the check below then decides the result, so a
			// failed mkdirs yields null.
			if (!appDir.exists() || !appDir.isDirectory()) {
				appDir.mkdirs();
			}

			if (appDir.exists() && appDir.isDirectory()) {
				appFolder = appDir.toString();
			}
		}

		// Null when external storage is not mounted or the folder could not be created.
		return appFolder;
	}

}
