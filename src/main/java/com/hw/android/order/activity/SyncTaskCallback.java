/*
 * Handles the server's reply after a sync task is submitted for a scan batch. If the task is in
 * the error state, the user is asked to retry later. Otherwise the batch is filled from the form,
 * its task id and a generating state are stored, and it is saved before the download starts.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.bean.Param;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.order.data.bean.TaskState;
import com.hw.android.order.data.bean.TaskStateBean;
import com.hw.android.utils.ResultCallback;

//同步馆藏任务提交后的处理：记录任务并开始下载
final class SyncTaskCallback implements ResultCallback {
	final ScanBatchActivity activity;
	private final ScanBatch batch;

	SyncTaskCallback(ScanBatchActivity activity, ScanBatch batch) {
		this.activity = activity;
		this.batch = batch;
	}

	@Override
	public final void onResult(ResultBean result) {
		if (result.isSuccess()) {
			TaskState taskState = ((TaskStateBean) result).getTaskState();
			// The error state here means the server is busy with another sync; the batch is left
			// unchanged.
			if (taskState.getStateId() == DownloadState.STATEID_ERROR) {
				// 提示正在执行其它任务，稍后重试
				DialogHelper.showAlertMessage(activity,
						"服务器正在执行其它同步任务，请稍候重试！");
			} else {
				// 保存批次参数和任务标记，然后开始下载
				batch.setDate(activity.dateField.getText());
				batch.setTotal(0);
				batch.setLocation(((Param) activity.locationField.getValue())
						.getCode());
				batch.getDownloadState().setTaskId(taskState.getTaskId());
				batch.getDownloadState().setStateId(DownloadState.STATEID_GENING);// 条码采集->准备下载
				// Saving first means the stored batch already holds the task id and state when
				// startDownload runs.
				activity.saveBatch();
				activity.startDownload();
			}
		} else {
			DialogHelper.showAlertMessage(activity, "条码采集->同步馆藏数据失败："
					+ result.getMsg());
		}
	}

}
