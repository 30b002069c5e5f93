package com.hw.android.utils;

import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.order.data.bean.TaskStateBean;
import com.hw.android.order.data.db.BlobStore;

import java.util.Timer;

final class TaskStateListener implements ResultCallback {
	final PollCallback owner;

	TaskStateListener(PollCallback pollCallback) {
		owner = pollCallback;
	}

	@Override
	public final void onResult(ResultBean resultBean) {
		if (resultBean.isSuccess()) {
			TaskStateBean taskState = (TaskStateBean) resultBean;
			// Any state other than 1 ends polling. The state is saved (with the file size for
			// state 2), polling stops, and then either the listener is told or the data-ready
			// notification shows.
			if (taskState.getTaskState().getStateId() != DownloadState.STATEID_GENING) {
				ScanBatch batch = App.instance.getScanBatch();
				batch.getDownloadState().setStateId(taskState.getTaskState().getStateId());
				if (taskState.getTaskState().getStateId() == DownloadState.STATEID_DONE) {
					batch.getDownloadState().setFileSize(taskState.getTaskState().getFileSize());
				}
				BlobStore.instance.update("scanBatch", batch);
				owner.owner.stop();
				if (owner.owner.listener != null) {// 后台任务启动事件通知
					owner.owner.listener.onStart();
				} else {// 若没有监听对象，则通知数据已就绪
					ScanNotifier.showReadyNotification(owner.owner);
				}
				return;
			}
		} else if (owner.owner.listener != null) {
			owner.owner.listener.onUpdate(resultBean.getMsg());
		}

		// State 1, or a failed request, schedules another check in 30 s through a fresh Timer.
		owner.owner.timer = new Timer();
		owner.owner.timer.schedule(new RetryTask(this), 30000);
	}
}
