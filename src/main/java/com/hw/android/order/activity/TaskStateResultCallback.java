/*
 * Handles the server's report on the collection generation task. An ERROR state shows an alert and
 * stops there, and GENING only shows a toast. Any other state copies the state id, file size and
 * completion date into App's download state, and a failed request shows a toast. Every path ends
 * with the activity redrawing its download state.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.TaskStateBean;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;

/**
 * Callback for task state result.
 */
final class TaskStateResultCallback implements ResultCallback {
    
    final SettingActivity activity;

    TaskStateResultCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ResultBean bean) {
        if (bean.isSuccess()) {
            final TaskStateBean taskStateBean = (TaskStateBean) bean;
            if (taskStateBean.getTaskState().getStateId() == DownloadState.STATEID_ERROR) {
                DialogHelper.showAlertDialog(activity,
                        "馆藏同步", "生成馆藏数据失败");
                // Needed here because the early return skips the shared refresh at the end.
                activity.refreshDownloadState();
                return;
            }
            if (taskStateBean.getTaskState().getStateId() == DownloadState.STATEID_GENING) {
                DialogHelper.showToast(activity, "正在生成馆藏数据，请耐心等候");
            } else {
                // These are the values used later: the file size becomes the progress maximum in
                // SyncLocationDialogListener, and the completion date becomes the last update in
                // DownloadProgressHandlerCallback.
                App.instance.getDownloadState()
                        .setStateId(
                                taskStateBean.getTaskState()
                                        .getStateId());
                App.instance.getDownloadState()
                        .setFileSize(
                                taskStateBean.getTaskState()
                                        .getFileSize());
                App.instance
                        .getDownloadState()
                        .setCompDate(
                                taskStateBean.getTaskState()
                                        .getCompDate());
            }
        } else {
            DialogHelper.showToast(activity, "无法获取馆藏生成信息");
        }
        activity.refreshDownloadState();
    }    

}
