/*
 * Handles the server reply to adding a count batch. On success it leaves the screen through
 * handleBack; otherwise it shows the reply's message in an alert and the screen stays open.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ResultCallback;

final class AddCountBatchCallback implements ResultCallback {
    final AddCountBatchActivity activity;

    AddCountBatchCallback(AddCountBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final ResultBean bean) {
        if (bean.isSuccess()) {
            activity.handleBack();
        } else {
            DialogHelper.showAlertMessage(activity, bean.getMsg());
        }
    }
}
