/*
 * Handles the loc-fund step of the parameter sync. Valid data is kept in App, persisted to
 * BlobStore under locFund, then passed with App's default orders to
 * SetURIActivity.removeInvalidDetails. Each path ends with one onStepDone call on
 * SetURIActivity.uriSyncTask, and failures first set its failed flag and show a toast.
 */
package com.hw.android.order.activity;

import android.content.Context;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.LocFundBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;

final class LocFundResultCallback implements ResultCallback {

    LocFundResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(ResultBean bean) {
        if (bean.isSuccess()) {
            LocFundBean locFundBean = (LocFundBean) bean;
            
            // Data that fails isCorrect is neither stored nor used to check the default orders.
            if (!locFundBean.isCorrect()) {
                SetURIActivity.uriSyncTask.failed = true;
                DialogHelper.showToast(context, "参数同步失败："
                        + "订户经费数据为空");
                SetURIActivity.uriSyncTask.onStepDone();
                return;
            }

            App.instance.setLocFunds(locFundBean
                    .getLoc_fund());
            BlobStore.instance.update(
                    "locFund",
                    locFundBean.getLoc_fund());
            // Runs after the new values are stored, and uses the freshly received list rather than
            // whatever App held before.
            SetURIActivity.removeInvalidDetails(
                    locFundBean.getLoc_fund(),
                    App.instance.getDefaultOrders());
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
