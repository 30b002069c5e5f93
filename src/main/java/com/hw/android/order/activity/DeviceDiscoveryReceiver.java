/*
 * Collects Bluetooth discovery broadcasts for the device list. Each found device that is not
 * bonded is added as its name and address on two lines. When discovery ends, the spinner stops,
 * the title resets and an empty list gets a placeholder row.
 */
package com.hw.android.order.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hw.android.order.R;

final class DeviceDiscoveryReceiver extends BroadcastReceiver {
	final DeviceListActivity activity;
	
	DeviceDiscoveryReceiver(DeviceListActivity activity) {
		super();
		this.activity = activity;
    }
    
	@Override
    public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device.getBondState() != BluetoothDevice.BOND_BONDED)
				activity.deviceList.add(device.getName() + "\n" + device.getAddress());
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(R.string.select_device);
			// The placeholder uses the none_found text, which DeviceListItemClickListener matches
			// to return a cancelled result.
			if (activity.deviceList.getCount() == 0) {
				String noDevices = activity.getResources().getText(R.string.none_found).toString();
				activity.deviceList.add(noDevices);
			}
		}
	}
}
