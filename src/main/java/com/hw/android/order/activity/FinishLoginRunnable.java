/*
 * Sets RESULT_OK on the login screen and finishes it when run; LoginResultCallback hands it to
 * SetURIActivity.startSync.
 */
package com.hw.android.order.activity;

import android.app.Activity;

final class FinishLoginRunnable implements Runnable {
	final LoginResultCallback parent;
	FinishLoginRunnable(LoginResultCallback parent){
		this.parent = parent;
	}
	
	@Override
	public final void run(){
		parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
	}
}
