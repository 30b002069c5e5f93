/*
 * Forwards a ViewCallback change from the login screen to LoginActivity.login, which starts the
 * login attempt.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.ViewCallback;

final class LoginButtonListener implements ViewCallback {
    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewChanged(View view) {
        activity.login();
    }
}
