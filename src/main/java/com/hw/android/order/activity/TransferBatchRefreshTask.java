package com.hw.android.order.activity;

final class TransferBatchRefreshTask implements Runnable { // 删除批次任务
	final TransferBatchItemMenuListener parent;
	
	TransferBatchRefreshTask(TransferBatchItemMenuListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		TransferBatchActivity.deleteSelectedBatch(parent.parent.activity);
	}
}
