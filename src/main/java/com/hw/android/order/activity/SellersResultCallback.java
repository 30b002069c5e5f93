/*
 * Handles the seller step of the parameter sync. A successful result yields a seller array built
 * from the bean, with App's current sellers passed in. An empty array fails the step; otherwise
 * the array goes to App and to BlobStore under seller, and the operator's stored seller code is
 * checked against it. Every path calls onStepDone once on SetURIActivity.uriSyncTask, with failed
 * set first on failure.
 */
package com.hw.android.order.activity;

import android.content.Context;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.order.data.bean.Seller;
import com.hw.android.order.data.bean.SellerBean;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.ResultCallback;

/**
 * Callback for seller sync result.
 */
final class SellersResultCallback implements ResultCallback {

    private final Context context;

    SellersResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(ResultBean bean) {
        if (bean.isSuccess()) {
            SellerBean sellerBean = (SellerBean) bean;
            Seller[] sellers = sellerBean.getSellers(App.instance
                    .getSellers());
            // An empty result leaves App and BlobStore with their previous sellers.
            if (ObjectUtils.isEmpty(sellers)) {
                SetURIActivity.uriSyncTask.failed = true;
                DialogHelper.showToast(context, "参数同步失败："
                        + "书商列表为空");
                SetURIActivity.uriSyncTask
                        .onStepDone();
            } else {
                App.instance.setSellers(sellers);
                BlobStore.instance.update(
                        "seller", sellers);
                // Looks for the operator state's name among the sellers' code fields. A name of
                // A01 with sellers B02 and C03 gives -1.
                int index = ObjectUtils.indexOfFieldValue(
                        App.instance.getSellers(),
                        "code",
                        App.instance.getOperatorState()
                                .getName());
                // Not found, so the stale seller code and its batch are cleared and operatorState is stored
                // again, leaving no selection that points to a missing seller.
                if (index == -1) {
                    App.instance.getOperatorState()
                            .setName("");
                    App.instance.getOperatorState()
                            .setRemark("");
                    BlobStore.instance
                            .update(
                                    "operatorState",
                                    App.instance
                                            .getOperatorState());
                }
                // Called only after the operator state is settled, so the completion action sees
                // the final selection.
                SetURIActivity.uriSyncTask
                        .onStepDone();
            }
        } else {
            SetURIActivity.uriSyncTask.failed = true;
            DialogHelper.showToast(context, "参数同步失败："
                    + bean.getMsg());
            SetURIActivity.uriSyncTask.onStepDone();
        }
    }
    
}
