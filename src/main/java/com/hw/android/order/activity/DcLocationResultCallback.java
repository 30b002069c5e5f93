/*
 * Handles one of the three parameter-sync downloads. On a valid result it keeps the collection
 * locations in App and persists them to BlobStore under dcLocation. Every path calls onStepDone
 * exactly once on the shared SetURIActivity.uriSyncTask, success or failure, so the step counter
 * reaches its total even when this step fails. Failures also set its failed flag and show a toast
 * first.
 */
package com.hw.android.order.activity;

import android.content.Context;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ParamBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;

/**
 * Download result callback for the dc (collection) locations.
 */
final class DcLocationResultCallback implements ResultCallback {

    DcLocationResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(ResultBean bean) {
        if (bean.isSuccess()) {
            ParamBean paramBean = (ParamBean) bean;
            
            // Data that fails isCorrect is not stored, and the step is counted as failed.
            if (!paramBean.isCorrect()) {
                SetURIActivity.uriSyncTask.failed = true;
                DialogHelper.showToast(context, "参数同步失败："
                        + "典藏业务馆藏地数据为空");
                SetURIActivity.uriSyncTask.onStepDone();
                return;
            }
            
            App.instance.setDcLocations(paramBean.getCodeValues());
            BlobStore.instance.update(
                    "dcLocation",
                    paramBean.getCodeValues());
            SetURIActivity.uriSyncTask.onStepDone();
        } else {
            SetURIActivity.uriSyncTask.failed = true;
            DialogHelper.showToast(context, "参数同步失败："
                    + bean.getMsg());
            SetURIActivity.uriSyncTask.onStepDone();
        }
    }

    private final Context context;
    
}
