/*
 * Opens the count book screen with a tapped count batch when the activity's requestType is 0, and
 * closes the batch list in every case.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hw.android.order.data.bean.CountBatch;

import java.util.Map;

final class CountBatchItemClickListener implements AdapterView.OnItemClickListener { // 项点击事件处理
	final CountBatchLoadCallback parent;
	
	CountBatchItemClickListener(CountBatchLoadCallback parent) {
		this.parent = parent;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(final AdapterView<?> parentView, final View view, final int position, final long id) {
		// Each list row is a map whose "data" entry holds the row's CountBatch.
		CountBatch countBatch = (CountBatch) ((Map<String, Object>) parentView.getItemAtPosition(position)).get("data"); // 获取清点批次
		if (parent.activity.requestType == 0) {
			parent.activity.startActivity(new Intent(parent.activity, CountBookActivity.class).putExtra("data", countBatch));
		}
		parent.activity.finish();
	}
}
