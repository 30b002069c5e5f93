/*
 * Navigates to the stored menu id only when App holds both location funds and sellers; if either
 * is null or empty, nothing happens.
 */
package com.hw.android.order.activity;

import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;

final class MainSellerFundCheckRunnable implements Runnable {
	final MainActivity activity;
	private final int menuId;
	MainSellerFundCheckRunnable(MainActivity activity,int menuId){
		this.activity = activity;
		this.menuId = menuId;
	}
	
	@Override
	public final void run(){
		if(ObjectUtils.isEmpty(App.instance.getLocFunds()) || ObjectUtils.isEmpty(App.instance.getSellers()))
			return;
		activity.navigateTo(menuId);
	}
}
