/*
 * Handles a login check: success marks the activity as logged in and runs the given action, and
 * failure opens LoginActivity with requestType 1 for a result.
 */
package com.hw.android.order.activity;

import android.content.Intent;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.ResultCallback;

final class LoginCheckCallback implements ResultCallback { // 任务回调
	final BaseActivity activity;
	private final Runnable onSuccess;
	
	LoginCheckCallback(BaseActivity activity, Runnable onSuccess) {
		this.activity = activity;
		this.onSuccess = onSuccess;
	}
	
	@Override
	public final void onResult(final ResultBean resultBean) {
		if (resultBean.isSuccess()) { // 调用成功
			activity.loginSucceeded = true;
			onSuccess.run();
		} else { // 调用失败
			// The login outcome returns to this activity's onActivityResult under request code
			// 65535; onSuccess is not run on this path.
			activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("requestType", 1), 65535);
		}
	}
}
