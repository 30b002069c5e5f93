/*
 * Navigates the main screen to the stored menu id only when App holds location data; with a null
 * or empty location list it does nothing.
 */
package com.hw.android.order.activity;

import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;

final class MainLocationCheckRunnable implements Runnable {
	final MainActivity activity;
	private final int menuId;
	MainLocationCheckRunnable(MainActivity activity,int menuId){
		this.activity = activity;
		this.menuId = menuId;
	}
	
	@Override
	public final void run(){
		if(ObjectUtils.isEmpty(App.instance.getDcLocations())){
            return;
		}
		activity.navigateTo(menuId);
	}
}
