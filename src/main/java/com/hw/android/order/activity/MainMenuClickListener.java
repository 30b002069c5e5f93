package com.hw.android.order.activity;

import android.view.View;

/**
 * The menu id is fixed when the listener is created.
 */
final class MainMenuClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;
	private final int menuId;
	MainMenuClickListener(MainActivity activity,int menuId){
		this.activity = activity;
		this.menuId = menuId;
	}
	@Override
	public final void onClick(View view){
		MainActivity.onMenuClick(activity, menuId);
	}
}
