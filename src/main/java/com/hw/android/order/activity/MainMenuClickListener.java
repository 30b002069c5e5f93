package com.hw.android.order.activity;

import android.view.View;

/**
 * The menu position is fixed when the listener is created.
 */
final class MainMenuClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;
	private final int position;
	MainMenuClickListener(MainActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}
	@Override
	public final void onClick(View view){
		MainActivity.onMenuClick(activity, position);
	}
}
