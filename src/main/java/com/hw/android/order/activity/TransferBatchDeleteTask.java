/*
 * Runnable that deletes the selected transfer batch through TransferBatchActivity, reaching the
 * activity via its menu listener's parent.
 */
package com.hw.android.order.activity;

final class TransferBatchDeleteTask implements Runnable { // 删除批次任务
	final TransferBatchItemMenuListener parent;
	
	TransferBatchDeleteTask(TransferBatchItemMenuListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		TransferBatchActivity.deleteSelectedBatch(parent.parent.activity);
	}
}
