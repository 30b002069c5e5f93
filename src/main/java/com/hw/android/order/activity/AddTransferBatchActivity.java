/*
 * Lets the user pick a source and a destination location for a new transfer batch. It then sends
 * both codes, an empty remark and the worker code to the server. The pickers are checked in turn,
 * so a missing source is reported before the destination is looked at.
 */
package com.hw.android.order.activity;

import android.os.Bundle;
import android.view.View;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.DropdownField;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.Param;
import com.hw.android.utils.App;

import java.util.Arrays;

public class AddTransferBatchActivity extends BaseActivity {
	private DropdownField fromLocationPicker;
	private DropdownField toLocationPicker;

	@Override
	protected final void handleBack() {
		finish();
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		Param fromLocation = (Param) this.fromLocationPicker.getValue();
		if (fromLocation == null) {
			DialogHelper.showToast(this, "请选择原馆藏地");
			return;
		}
		String fromLocationCode = fromLocation.getCode();
		Param toLocation = (Param) this.toLocationPicker.getValue();
		if (toLocation == null) {
			DialogHelper.showToast(this, "请选择新馆藏地");
			return;
		}
		String toLocationCode = toLocation.getCode();

		OrderApi.INSTANCE.addTransferBatch(new AddTransferBatchResultListener(
				this), this, fromLocationCode, toLocationCode, "", App.instance
				.getLibState().getWkr());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.add_transfer_batch);
		this.setHeaderTitle("新增调拨批次");

		// one extra slot for the "all locations" entry
		Param[] fromLocations = App.instance.getDcLocations() == null ? new Param[1]
				: Arrays.copyOf(App.instance.getDcLocations(),
						App.instance.getDcLocations().length + 1);
		// The extra source entry has a null code, so choosing it sends a null source code. For
		// example, 3 loaded locations give a 4-item source list with this entry last. With no
		// locations loaded, the source list holds only this entry.
		fromLocations[fromLocations.length - 1] = new Param(null, "全部馆藏地");
		this.fromLocationPicker = new DropdownField(
				findViewById(R.id.spiSrcLocation), "原馆藏地", "请选择原馆藏地",
				fromLocations);
		this.toLocationPicker = new DropdownField(
				findViewById(R.id.spiDstLocation), "新馆藏地", "请选择新馆藏地",
				App.instance.getDcLocations());
	}
}
