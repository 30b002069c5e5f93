/*
 * Handles the server's reply when a library URI is checked. On success it stores the library name
 * and installs the sub-library list, then either forces a login first or saves the session and
 * starts the login. On failure it restores the previous session and shows an alert.
 */
package com.hw.android.order.activity;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.LibNameBean;
import com.hw.android.order.data.bean.Param;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;

/**
 * Callback for handling library name sync result.
 */
final class UriSyncResultCallback implements ResultCallback {
    
    final SetURIActivity activity;

    UriSyncResultCallback(SetURIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ResultBean bean) {
        if (bean.isSuccess()) {
            final LibNameBean libNameBean = (LibNameBean) bean;
            Param[] libs = libNameBean.getLib();
            activity.libState.setLibName(libNameBean.msg);
            // A missing list becomes an empty array, so setSubLibs never receives null.
            if (libs == null) {
                libs = new Param[0];
            }
            App.instance.setSubLibs(libs);
            // Must follow setSubLibs, because App.hasSubLibs is read right after and has to
            // reflect the new list.
            App.refreshSubLibFlag();
            if (App.hasSubLibs) {
                App.debugFlag = false;
                // With sub libraries, a login comes first; saving the session and syncing the
                // parameters happen afterwards, in onActivityResult.
                activity.forceLogin(new UriSyncFinishRunnable(this));
            } else {
                SetURIActivity.saveSession();
                activity.startLogin();
            }
        } else {
            activity.restoreSession();
            DialogHelper.showAlertMessage(activity, "连接服务器失败：" + bean.getMsg());
        }
    }    

}
