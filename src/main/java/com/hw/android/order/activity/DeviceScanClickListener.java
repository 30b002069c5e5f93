/*
 * Starts a device scan and hides the pressed button, so the scan cannot be started again from it.
 */
package com.hw.android.order.activity;

import android.view.View;

final class DeviceScanClickListener implements View.OnClickListener {
	final DeviceListActivity activity;
	
	DeviceScanClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startDiscovery();
		v.setVisibility(View.GONE);
	}
}
