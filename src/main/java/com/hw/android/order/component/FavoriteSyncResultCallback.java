/*
 * Receives the server's sync-task state and decides the dialog outcome by comparing it with the
 * app-wide CFDownloadState. A failed call or a task in the error state only shows a toast. A
 * finished task matching the last stored completion date and item type cancels, as the data is
 * already current. Anything else copies the task fields into the shared state and finishes with
 * RESULT_OK.
 */
package com.hw.android.order.component;

import com.hw.android.order.data.bean.CFDownloadState;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.TaskStateBean;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;

final class FavoriteSyncResultCallback implements ResultCallback {

    final FavoriteSyncClickListener owner;
    private final int itemType;

    FavoriteSyncResultCallback(FavoriteSyncClickListener owner, int itemType) {
        this.owner = owner;
        this.itemType = itemType;
    }

    @Override
    public final void onResult(ResultBean result) {
        if (!result.isSuccess()) {
            DialogHelper.showToast(owner.owner.getContext(), "馆藏同步失败：" + result.getMsg());
            return;
        }

        // A successful result is assumed to be a TaskStateBean; any other type would throw here.
        TaskStateBean taskStateBean = (TaskStateBean) result;
        CFDownloadState state = App.instance.getDownloadState();

        // finish is not called on this path.
        if (taskStateBean.getTaskState().getStateId() == DownloadState.STATEID_ERROR){
            DialogHelper.showToast(owner.owner.getContext(), "服务器正在执行其它同步任务，请稍候重试！");
            return;
        }
        // All three must hold: the task is done, its completion date equals the last update, and
        // the item type is the same. E.g. a different item type forces a fresh download.
        if (taskStateBean.getTaskState().getStateId() == DownloadState.STATEID_DONE
                && taskStateBean.getTaskState().getCompDate().equals(state.getLastUpdate())
                && itemType == state.getLastItemType()) {
            owner.owner.finish(FavoriteSyncDialog.RESULT_CANCEL);
            DialogHelper.showToast(owner.owner.getContext(), "已是最新馆藏数据，无需更新");
            return;
        }

        // 更新模型对象
        state.setStateId(taskStateBean.getTaskState().getStateId());
        // Written before finish(RESULT_OK), so the state already holds the new task id, file size,
        // date and item type when the result is delivered.
        state.setTaskId(taskStateBean.getTaskState().getTaskId());
        state.setFileSize(taskStateBean.getTaskState().getFileSize());
        state.setCompDate(taskStateBean.getTaskState().getCompDate());
        state.setItemType(itemType);

        // 返回同步结果
        owner.owner.finish(FavoriteSyncDialog.RESULT_OK);
    }
}
