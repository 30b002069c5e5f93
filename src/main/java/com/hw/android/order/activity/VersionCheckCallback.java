package com.hw.android.order.activity;

import java.util.Timer;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;
import com.hw.android.utils.StringUtils;

final class VersionCheckCallback implements ResultCallback {
	final BaseActivity activity;
	private final String url;
	
	VersionCheckCallback(BaseActivity activity, String url) {
		this.activity = activity;
		this.url = url;
    }
    
	@Override
    public final void onResult(ResultBean resultBean) {
		if (resultBean.isSuccess()) {
			String version = resultBean.msg;
			if (!StringUtils.isEmpty(version) && version.compareTo(App.packageInfo.versionName) > 0) { // 是否需要更新
				DialogHelper.showAlertDialog(BaseActivity.currentActivity, null, "发现新版本，请更新", new UpdateDialogListener(this, version));
			}
		} else {
			new Timer().schedule(new RetryTimerTask(this, url), 60000L); // Retry after 1 min
		}
	}
}
