/*
 * Collects a collection location and an optional remark, then asks the server to create a count
 * batch when the header's right button is pressed. The location is mandatory: without one, a toast
 * is shown and no request is made. The server's answer goes to AddCountBatchCallback, which is
 * given this activity.
 */
package com.hw.android.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.LabeledEditField;
import com.hw.android.order.component.ListViewHeader;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.Param;
import com.hw.android.utils.App;

public class AddCountBatchActivity extends BaseActivity {
	private LabeledEditField remarkInput;
	private ListViewHeader locationPicker;

	@Override
	protected final void handleBack() {
		finish();
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		Param selectedLocation = (Param) this.locationPicker.getValue();
		if (selectedLocation == null) {
			DialogHelper.showToast(this, "请选择馆藏地");
			return;
		}

		String locationCode = selectedLocation.getCode();
		String remark = this.remarkInput.getText();
		// The new batch is tied to the worker code held in the app's library state, next to the
		// chosen location code and the remark text.
		OrderApi.INSTANCE.addCountBatch(new AddCountBatchCallback(this), this,
				locationCode, remark, App.instance.getLibState().getWkr());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.add_count_batch);
		this.setHeaderTitle("新增清点批次");
		this.remarkInput = new LabeledEditField(findViewById(R.id.txtRemark),
				"批次说明", "请输入批次说明");
		this.locationPicker = new ListViewHeader(
				(ListView) findViewById(R.id.lstDCLocation), "馆藏地", "请选择馆藏地",
				App.instance.getDcLocations());
	}
}
