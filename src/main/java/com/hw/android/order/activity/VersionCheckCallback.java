/*
 * Handles the latest-version reply for a library. On success the version in the result message is
 * compared with the installed versionName. If it is newer, an update dialog appears on whichever
 * activity is current. On failure one retry is scheduled a minute later on a new Timer.
 */
package com.hw.android.order.activity;

import java.util.Timer;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;
import com.hw.android.utils.StringUtils;

final class VersionCheckCallback implements ResultCallback {
	final BaseActivity activity;
	private final String libName;
	
	VersionCheckCallback(BaseActivity activity, String libName) {
		this.activity = activity;
		this.libName = libName;
    }

	/** Compares part by part; of two numbers a longer one is larger, so 1.0.10 is newer than 1.0.9. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		// Parts of equal length compare as strings, which for digits matches numeric order; when
		// all shared parts are equal the longer version wins, so 2.1.0 is newer than 2.1.
		for (int i = 0; i < x.length && i < y.length; i++)
			if (!x[i].equals(y[i]))
				return x[i].length() != y[i].length() ? x[i].length() - y[i].length() : x[i].compareTo(y[i]);
		return x.length - y.length;
	}
    
	@Override
    public final void onResult(ResultBean resultBean) {
		if (resultBean.isSuccess()) {
			String version = resultBean.msg;
			if (!StringUtils.isEmpty(version) && compareVersions(version, App.packageInfo.versionName) > 0) { // 是否需要更新
				DialogHelper.showAlertDialog(BaseActivity.currentActivity, null, "发现新版本，请更新", new UpdateDialogListener(this, version));
			}
		} else {
			new Timer().schedule(new RetryTimerTask(this, libName), 60000L); // Retry after 1 min
		}
	}
}
