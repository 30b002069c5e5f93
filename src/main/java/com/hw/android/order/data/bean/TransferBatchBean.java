package com.hw.android.order.data.bean;

/**
 * <p>
 * Title: TransferBatchBean.java
 * </p>
 * 
 * <p>
 * Description: 查询批次列表的结果
 * </p>
 */
public class TransferBatchBean extends ResultBean {
	/**
	 * Stays null until set. The getter and setter share the array reference rather than copying
	 * it, so changes made by a caller show through here.
	 */
	private TransferBatch[] transferBatches;

	public TransferBatch[] getTransferBatches() {
		return transferBatches;
	}

	public void setTransferBatches(TransferBatch[] transferBatches) {
		this.transferBatches = transferBatches;
	}
}
