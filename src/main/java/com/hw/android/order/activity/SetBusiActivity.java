/*
 * Edits the default order details and what happens when the library lacks a book. Saving requires
 * unique, non-empty details; they go to App and to BlobStore under "defaultOrder", and the
 * dropdown choice is stored as a boolean preference. Unless requestType is 1, saving moves on to
 * SetSellerActivity.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.DropdownField;
import com.hw.android.order.component.OrderDetailTable;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;

public class SetBusiActivity extends BaseActivity {
	private DropdownField busiSpinner;
	private OrderDetailTable detailTable;

	@Override
	protected final void handleBack() {
		// Back always leaves; it only warns when no defaults exist.
		if (ObjectUtils.isEmpty(App.instance.getDefaultOrders())) {
			DialogHelper.showToast(this, "未设置默认订户");
		}
		finish();
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		if (!detailTable.isUnique()) {
			detailTable.showDuplicateWarning();
		} else {
			if (ObjectUtils.isEmpty(detailTable.getDetails())) {
				DialogHelper.showToast(this, "未设置默认订户");
			} else {
				// 保存订户数据
				App.instance.setDefaultOrders(detailTable.getDetails());
				BlobStore.instance.update("defaultOrder", detailTable.getDetails());
				// 保存配置信息
				App.instance.getAppPreferences().edit().putBoolean(getString(R.string.key_busi), busiSpinner.getValue().equals("自动订购")).apply();
				if (requestType != 1) {
					startActivity(new Intent(this, SetSellerActivity.class));
				}
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.set_busi);
		setHeaderTitle("设置订购参数");
		detailTable = new OrderDetailTable((TableLayout) findViewById(R.id.tableOrderDetail), this);
		detailTable.setDetails(App.instance.getDefaultOrders());
		busiSpinner = new DropdownField(findViewById(R.id.spi), "本馆无此书时", "", new String[] { "自动订购", "不订购"});
		// Defaults to true, so the first visit selects "自动订购" at index 0.
		boolean isBusi = App.instance.getAppPreferences().getBoolean(getString(R.string.key_busi), true);
		busiSpinner.setSelectedIndex(isBusi ? 0 : 1);
	}
}
