/*
 * Returns the tapped device to the caller: discovery is cancelled, the row text goes back in the
 * result intent, and the activity finishes.
 */
package com.hw.android.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hw.android.order.R;

final class DeviceListItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceListActivity activity;
	
	DeviceListItemClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.bluetoothAdapter.cancelDiscovery();
		// For discovered rows this text is name, newline, address, as DeviceDiscoveryReceiver
		// builds it.
		String info = ((TextView) view).getText().toString();
		Intent intent = new Intent();
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_INFO, info);
		int resultCode;
		// The none_paired and none_found placeholder rows come back as RESULT_CANCELED, still
		// carrying their text; any other row is RESULT_OK.
		if (info.equals(activity.getResources().getText(R.string.none_paired).toString())
				|| info.equals(activity.getResources().getText(R.string.none_found).toString())) {
			resultCode = Activity.RESULT_CANCELED;
		} else {
			resultCode = Activity.RESULT_OK;
		}
		activity.setResult(resultCode, intent);
		activity.finish();
	}
}
