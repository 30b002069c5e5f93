/*
 * On each anchor tap, shows or hides a dropdown popup kept in the shared helper. The first tap
 * builds it: a list of the items, a small arrow centred above the list, and a width fitted to the
 * widest item but never narrower than the anchor. Later taps reuse that popup and width.
 */
package com.hw.android.order.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.android.order.R;

final class PopupDropdownClickListener implements View.OnClickListener {
	final DropdownHelper owner;
	private final String[] items;
	private final View anchor;
	private final Context context;
	private final AdapterView.OnItemClickListener listener;
	
	PopupDropdownClickListener(DropdownHelper helper, String[] items, View anchor, Context context, AdapterView.OnItemClickListener listener) {
		this.owner = helper;
		this.items = items;
		this.anchor = anchor;
		this.context = context;
		this.listener = listener;
	}
	
	public final void onClick(View sender) {
		if (this.owner.popup == null) {
			this.owner.popup = new PopupWindow(this.owner.context);
			AbsoluteLayout al = (AbsoluteLayout) ((Activity) this.owner.context).getLayoutInflater().inflate(R.layout.dropdown_layout, null);
			ListView list = (ListView) ((Activity) this.owner.context).getLayoutInflater().inflate(R.layout.dropdown_list, null);
			list.setAdapter(new ArrayAdapter(this.owner.context, R.layout.dropdown_list_item, this.items));
			list.setOnItemClickListener(new PopupDropdownItemClickListener(this, this.listener));
			list.setPadding(20, 10, 20, 10);
			TextView lbl = (TextView) ((Activity) this.owner.context).getLayoutInflater().inflate(R.layout.dropdown_list_item, null);
			TextPaint lp = lbl.getPaint();
			int maxWidth = 0;
			// Items are measured with the paint of a list row, so the widths match what the list
			// draws.
			for (int i = 0; i < this.items.length; i++) {
				int width = (int) Layout.getDesiredWidth(this.items[i], lp);
				if (width > maxWidth)
					maxWidth = width;
			}
			// The 40 covers the list's 20-pixel left and right padding; items 60 and 110 wide give
			// 150, which becomes 200 under an anchor 200 wide.
			this.owner.width = maxWidth + 40;
			if (this.owner.width < this.anchor.getWidth())
				this.owner.width = this.anchor.getWidth();
			ArrowView av = new ArrowView(this.context, (byte) 0);
			// The 32 by 16 box fits ArrowView's 16-sized triangle, and x = width / 2 - 16 centres
			// it; the list starts 16 pixels down, just under the arrow.
			al.addView(av, new AbsoluteLayout.LayoutParams(32, 16, this.owner.width / 2 - 16, 0));
			al.addView(list, new AbsoluteLayout.LayoutParams(this.owner.width, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 16));
			this.owner.popup = new PopupWindow(al, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			this.owner.popup.setOutsideTouchable(true);
			this.owner.popup.setBackgroundDrawable(new BitmapDrawable());
			this.owner.popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (this.owner.popup.isShowing()) {
			this.owner.popup.dismiss();
		} else {
			// Shifting left by half the extra width centres the popup under the anchor: width 150
			// over a 100-wide anchor gives an offset of -25.
			this.owner.popup.showAsDropDown(this.owner.anchor, -(this.owner.width - this.anchor.getWidth()) / 2, 0);
		}
	}
}
