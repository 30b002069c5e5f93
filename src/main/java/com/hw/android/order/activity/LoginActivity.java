/*
 * Login screen for a worker number and password, with a sub-library choice when App.hasSubLibs is
 * set. onCreate prefills the fields from the saved LibState and remembers the current sub-library
 * code in libCode. login validates the input, then either calls doLogin directly or, when the
 * saved worker or sub-library changes, asks first through ConfirmLoginDialogListener. Back writes
 * the remembered sub-library code back and returns RESULT_CANCELED.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.hw.android.order.R;
import com.hw.android.order.component.DelEditText;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.DropdownField;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.LibState;
import com.hw.android.order.data.bean.Param;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.StringUtils;

public class LoginActivity extends BaseActivity {
	private DelEditText pswEdit, wkrEdit;
	private DropdownField subLibPicker;
	/**
	 * Captured when the activity is constructed; its saved worker number decides whether a login
	 * counts as a change of identity.
	 */
	LibState libState = App.instance.getLibState();
	/**
	 * Sub-library code as it was when the screen opened; handleBack writes it back to App.
	 */
	String libCode;
	boolean forceLogin;

    void doLogin(String wkr, String psw) {
    	OrderApi.INSTANCE.login(new LoginResultCallback(this, wkr, psw), this.currentActivity, wkr, psw);
    }

	final void login() {
		String wkr = wkrEdit.getText().toString();
		String psw = pswEdit.getText().toString();
		if (!StringUtils.isEmpty(wkr) && !StringUtils.isEmpty(psw)) {
			if (App.hasSubLibs) {
				Param subLib = (Param) subLibPicker.getValue();
				if (null == subLib)
					DialogHelper.showAlertDialog(currentActivity, null,
							"请选择分馆！");
				else {
					// This local shadows the field; the comparison below uses this.libCode, the
					// value from onCreate. The choice is written to App before any confirmation,
					// which is why handleBack restores the old code.
					String libCode = subLib.getCode();
					App.instance.setSubLibCode(libCode);
					// Confirmation is needed only when a worker number was saved before and either
					// the worker or the sub-library differs, e.g. saved "1001" with input "1002".
					// A first login with nothing saved goes straight to doLogin.
					if (!StringUtils.isEmpty(libState.getWkr())
							&& (!StringUtils.equals(libState.getWkr(), wkr) || !StringUtils
									.equals(this.libCode,
											App.instance.getSubLibCode())))
						DialogHelper.showAlertDialog(
								currentActivity,
								null,
								"工号/分馆已修改，将删除所有相关数据(包括订购数据，扫描数据)，确定使用当前工号/分馆登录？",
								new ConfirmLoginDialogListener(this,wkr,psw));
					else {
						forceLogin = false;
						doLogin(wkr, psw);
					}
				}
			} else {
				forceLogin = false;
				doLogin(wkr, psw);
			}
		} else
			DialogHelper.showAlertDialog(this, null, "工号/密码不能为空");
	}

	@Override
	protected final void handleBack() {
		if (App.hasSubLibs)
			App.instance.setSubLibCode(libCode);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBtnHeaderRightClick(View v) {
		login();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.login);
		setHeaderTitle("登录");
		wkrEdit = (DelEditText) this.findViewById(R.id.txtWkr)
				.findViewById(R.id.txt);
		wkrEdit.setHint("请输入工号");
		wkrEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		pswEdit = (DelEditText) this.findViewById(R.id.txtPsw)
				.findViewById(R.id.txt);
		pswEdit.setHint("请输入密码");
		pswEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		pswEdit.setCallback(new LoginButtonListener(this));

		Intent it = this.getIntent();
		requestType = it.getIntExtra("requestType", 0);
		wkrEdit.setText(libState.getWkr());
		pswEdit.setText(libState.getPwd());
		if (App.hasSubLibs) {
			View layout = this.findViewById(R.id.spiSubLib);
			layout.setVisibility(View.VISIBLE);
			subLibPicker = new DropdownField(layout, "分馆", "请选择分馆",
					App.instance.getSubLibs());
			// idx stays -1 when no sub-library code is stored, and that value is passed to the
			// picker as the selection.
			int idx = -1;
			if (!StringUtils.isEmpty(App.instance.getSubLibCode()))
				idx = ObjectUtils.indexOfFieldValue(App.instance.getSubLibs(),
						"code", App.instance.getSubLibCode());
			subLibPicker.setSelectedIndex(idx);
			this.libCode = App.instance.getSubLibCode();
		}
	}
}
