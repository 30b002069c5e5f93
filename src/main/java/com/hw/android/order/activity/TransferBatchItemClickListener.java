/*
 * Opens the transfer book screen with a tapped transfer batch when requestType is 0, and finishes
 * the batch list in every case.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hw.android.order.data.bean.TransferBatch;

import java.util.Map;

final class TransferBatchItemClickListener implements AdapterView.OnItemClickListener { // 项点击事件处理
	final TransferBatchLoadCallback parent;
	
	TransferBatchItemClickListener(TransferBatchLoadCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parentView, final View view, final int position, final long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) parentView.getItemAtPosition(position);
		// Each row is a map whose "data" entry holds the row's TransferBatch.
		TransferBatch transferBatch = (TransferBatch) item.get("data"); // 获取调拨批次
		// Other requestType values skip straight to finish.
		if (parent.activity.requestType == 0) {
			parent.activity.startActivity(new Intent(parent.activity, TransferBookActivity.class).putExtra("data", transferBatch));
		}
		parent.activity.finish();
	}
}
