/*
 * Lists stock-transfer batches, reloading them from the server on every resume, so a batch added
 * in AddTransferBatchActivity shows when the user comes back. buildBatchItems turns the returned
 * array into row maps and keeps them in batchList. deleteSelectedBatch takes the batch at
 * selectedPosition and asks the server to delete it for the current worker. A popup still showing
 * is dismissed on pause.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.FilpperListvew;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.TransferBatch;
import com.hw.android.utils.App;
import com.hw.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferBatchActivity extends BaseActivity {

	Point touchPoint;
	PopupWindow popupWindow;

	List batchList;
	int selectedPosition;

	FilpperListvew listView;
	TextView emptyText;

	// 将调拨批次转换为列表项数据
	static List buildBatchItems(TransferBatchActivity activity, TransferBatch[] batchs) {
		// Each row map has a two-line txtTitle (source then destination location), txtContent with
		// the deal date or an empty string, and data holding the batch itself for later lookup.
		List list = new ArrayList();
		for (int i = 0; i < batchs.length; i++) {
			TransferBatch batch = batchs[i];
			Map map = new HashMap();
			map.put("txtTitle",
					StringUtils.join("\n",
							"原馆藏地：" + StringUtils.nullToEmpty(batch.getSrcLocaName()),
							"新馆藏地：" + batch.getDstLocaName()));
			map.put("txtContent", StringUtils.nullToEmpty(batch.getDealDate()));
			map.put("data", batch);
			list.add(map);
		}
		// The built list is also kept on the activity, replacing the list from any earlier load.
		activity.batchList = list;
		return list;
	}

	static void deleteSelectedBatch(TransferBatchActivity activity) {
		// selectedPosition must point at a row whose map holds a TransferBatch under data; its
		// batch number identifies the batch to delete.
		String batchNo = ((TransferBatch) ((Map) activity.listView.getItemAtPosition(activity.selectedPosition))
				.get("data")).getBatchNo();
		OrderApi.INSTANCE.deleteTransferBatch(new TransferBatchDeleteCallback(activity), activity,
				App.instance.getLibState().getWkr(), batchNo);
	}

	@Override
	protected final void handleBack() {
		finish();
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		startActivity(new Intent(this, AddTransferBatchActivity.class));
	}

	@Override
	protected void onCreate(final Bundle savedInstance) {
		super.initLayout(savedInstance, R.layout.count_batch);

		setHeaderTitle("选择书刊调拨批次");

		headerRightButton.setText("新增");

		this.listView = (FilpperListvew) this.findViewById(R.id.list);
		this.emptyText = (TextView) this.findViewById(R.id.txtNullList);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume, not onCreate, refreshes the list every time the screen returns to
		// the front.
		OrderApi.INSTANCE.getTransferBatches(new TransferBatchLoadCallback(this), this);
	}
}
