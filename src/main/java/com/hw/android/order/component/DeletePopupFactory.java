/*
 * Creates a focusable popup holding one delete button and writes its measured size into the
 * caller's Point for positioning; tapping the button dismisses the popup and runs the action.
 */
package com.hw.android.order.component;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.utils.App;

public final class DeletePopupFactory {
	public static PopupWindow createDeletePopup(Activity activity, Point size, Runnable action) {
		TextView btnDel = (TextView) activity.getLayoutInflater().inflate(R.layout.btn_del_filpper, null);
		String title = "\u5220\u9664";
		btnDel.setText(title);
		float density = App.instance.getResources().getDisplayMetrics().density;
		// Five density-independent pixels rounded to the nearest pixel: at density 2.0 this is
		// (int)(10 + 0.5) = 10.
		int padding = (int)(5.0F * density + 0.5F);
		btnDel.setPadding(padding * 5, padding * 2, padding * 5, padding * 2);
		TextPaint dpaint = btnDel.getPaint();
		int width = (int) Layout.getDesiredWidth(title, dpaint);
		Paint.FontMetrics fm = dpaint.getFontMetrics();
		int height = (int) Math.ceil(fm.descent - fm.top);
		// Mirrors the padding above: 2 units top and bottom give 4, 5 units left and right give
		// 10; with padding 10 and text 56 wide, size.x is 156.
		size.y = height + padding * 4;
		size.x = width + padding * 10;
		PopupWindow window = new PopupWindow(btnDel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnDel.setOnClickListener(new DeletePopupClickListener(window, action));
		return window;
	}
}
