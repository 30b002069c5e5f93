package com.hw.android.order.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hw.android.order.R;

import java.util.Set;

/**
 * Bluetooth device picker. Lists the paired devices and, after a scan, the devices found. The
 * result is RESULT_OK with the tapped row ("name\naddress") under EXTRA_DEVICE_INFO.
 */
public class DeviceListActivity extends Activity {
	public static final String EXTRA_DEVICE_INFO = "device_info";

	BluetoothAdapter bluetoothAdapter;
	/**
	 * Newly found devices, filled by DeviceDiscoveryReceiver.
	 */
	ArrayAdapter<String> deviceList;
	private DeviceDiscoveryReceiver receiver;

	/**
	 * Start a device scan; DeviceDiscoveryReceiver ends the progress when it finishes.
	 */
	void startDiscovery() {
		setProgressBarIndeterminateVisibility(true);
		setTitle("正在搜索蓝牙设备...");
		if (bluetoothAdapter.isDiscovering())
			bluetoothAdapter.cancelDiscovery();
		bluetoothAdapter.startDiscovery();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed before setContentView; the receiver hides this progress later.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.device_list);
		// Back without a choice leaves the result cancelled.
		setResult(Activity.RESULT_CANCELED);

		findViewById(R.id.btnScan).setOnClickListener(new DeviceScanClickListener(this));

		ArrayAdapter<String> pairedList = new ArrayAdapter<String>(this, R.layout.device_name);
		deviceList = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView pairedView = (ListView) findViewById(R.id.lstPairedDevices);
		pairedView.setAdapter(pairedList);
		pairedView.setOnItemClickListener(new DeviceListItemClickListener(this));

		ListView newView = (ListView) findViewById(R.id.lstNewDevices);
		newView.setAdapter(deviceList);
		newView.setOnItemClickListener(new DeviceListItemClickListener(this));

		receiver = new DeviceDiscoveryReceiver(this);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, filter);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
		if (bondedDevices != null && bondedDevices.size() > 0) {
			for (BluetoothDevice device : bondedDevices)
				pairedList.add(device.getName() + "\n" + device.getAddress());
		} else {
			pairedList.add(getText(R.string.none_paired).toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothAdapter != null)
			bluetoothAdapter.cancelDiscovery();
		unregisterReceiver(receiver);
	}
}
