/*
 * Extends ResultBean with an array of CountBatch records; the same array reference is stored and
 * returned, and it is null until set.
 */
package com.hw.android.order.data.bean;

public class CountBatchBean extends ResultBean {
	
	private CountBatch[] countBatches;


	public CountBatch[] getCountBatches() {
		return countBatches;
	}


	public void setCountBatches(CountBatch[] countBatches) {
		this.countBatches = countBatches;
	}

}
