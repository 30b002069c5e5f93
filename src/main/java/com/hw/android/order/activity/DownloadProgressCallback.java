/*
 * Runs on the Handler passed to OrderApi.sync and receives download updates for ScanBatchActivity.
 * An Integer carries the size of a received chunk, -1 marks the end, and any other object is a
 * failing ResultBean.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;

// 处理下载进度
final class DownloadProgressCallback implements Handler.Callback {
	final DownloadTaskCallback parent;

	DownloadProgressCallback(DownloadTaskCallback parent) {
		this.parent = parent;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.obj instanceof Integer) {
			// At the end, the download counts as good only when the summed chunk sizes equal the
			// expected file size. Only then is the state set to 3, saved, and the scan screen
			// opened.
			if ((Integer) msg.obj == -1) {
				parent.activity.progressDialog.dismiss();
				// For example, with a fileSize of 6000 and chunks of 4000 and 1500 received, 6000
				// != 5500, so the failure dialog is shown.
				if (parent.activity.downloadState.getFileSize() != parent.activity.receivedBytes) {
					ScanBatchActivity.showDownloadFailed(parent.activity, "数据下载错误");
				} else {
					App.instance.getScanBatch().getDownloadState().setStateId(3);// 条码采集->开始扫描
					parent.activity.saveBatch();
					DialogHelper.showToast(parent.activity, "数据下载完成");
					parent.activity.startActivity(new Intent(parent.activity, ScanActivity.class));
					parent.activity.finish();
				}
			} else {
				parent.activity.progressDialog.setProgress(parent.activity.progressDialog
						.getProgress() + (Integer) msg.obj);
				// receivedBytes holds the total bytes received since onStart set it to 0.
				parent.activity.receivedBytes = parent.activity.receivedBytes	+ (Integer) msg.obj;
			}
		} else {
			// Non-Integer objects are treated as ResultBean; the dialog is closed first so the
			// failure prompt is not hidden behind it.
			parent.activity.progressDialog.dismiss();
			ScanBatchActivity.showDownloadFailed(parent.activity, ((ResultBean) msg.obj).getMsg());
		}
		return true;
	}
}
