/*
 * Runnable that deletes the selected count batch through CountBatchActivity, reaching the activity
 * via its menu listener's parent.
 */
package com.hw.android.order.activity;

final class CountBatchDeleteTask implements Runnable { // 删除批次任务
	final CountBatchItemMenuListener parent;
	
	CountBatchDeleteTask(CountBatchItemMenuListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		CountBatchActivity.deleteSelectedBatch(parent.parent.activity);
	}
}
