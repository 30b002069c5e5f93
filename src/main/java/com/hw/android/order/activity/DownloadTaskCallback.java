/*
 * Starts the database download once the server reports the state of its generation task. onUpdate
 * reports a failed state query. onStart branches on activity.downloadState: an error or none state
 * forces the batch to be cancelled. The done state rescales the progress dialog to bytes and
 * starts OrderApi.sync, with DownloadProgressCallback receiving the chunks.
 */
package com.hw.android.order.activity;

import android.os.Handler;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.utils.App;
import com.hw.android.utils.ProgressListener;

//准备下载数据库，启动下载任务
final class DownloadTaskCallback implements ProgressListener {
	final ScanBatchActivity activity;

	DownloadTaskCallback(ScanBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdate(Object result) {
		ScanBatchActivity.showSyncStateFailed(activity, (String) result);
	}

	@Override
	public final void onStart() {
		switch (activity.downloadState.getStateId()) {
		case DownloadState.STATEID_ERROR:
		case DownloadState.STATEID_NONE:
			activity.alertDialog = DialogHelper.showAlertDialog(activity, null,
					"服务器生成馆藏数据错误，必须取消该馆藏任务！", new ResetAndFinishRunnable(this));
			break;
		case DownloadState.STATEID_DONE:
			activity.stage = 2;
			int max = activity.progressDialog.getMax();
			int progress = activity.progressDialog.getProgress();
			// The part of the bar still unfilled is mapped onto the file size. For example, with
			// max 100, progress 40 and fileSize 6000, remain is 60, newMax = 6000 × 100/60 = 10000
			// and newProgress = 40/60 × 6000 = 4000, so the 6000 remaining units equal the 6000
			// bytes to come.
			int remain = max - progress;
			// 按文件大小换算进度条的最大值和当前进度
			int newMax = (int) (App.instance.getScanBatch().getDownloadState().getFileSize()
					* (max * 1.0 / remain));
			int newProgress = (int) (progress * 1.0 / remain
					* App.instance.getScanBatch().getDownloadState().getFileSize());
			activity.progressDialog.setMax(newMax);
			activity.progressDialog.setProgress(newProgress);
			// Reset to 0 because DownloadProgressCallback sums received chunk sizes into
			// receivedBytes.
			activity.receivedBytes = 0;
			activity.alertDialog = activity.progressDialog;
			final String targetPath = App.instance.getDatabasePath("loca_book.db").getPath();
			// stage was set to 2 above so ScanBatchExitListener ignores exit choices while this
			// transfer runs.
			OrderApi.INSTANCE.sync(
					new Handler(new DownloadProgressCallback(this)),
					App.instance.getScanBatch().getDownloadState().getTaskId(),
					targetPath);
			break;
		default:
			break;
		}
	}

}
