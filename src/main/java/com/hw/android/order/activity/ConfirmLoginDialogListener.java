/*
 * Handles the first confirmation shown when the staff number or branch has changed at login. The
 * positive button opens a second dialog warning that all related order and scan data will be
 * deleted, and passes the credentials on to ConfirmSwitchLoginListener.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;

import com.hw.android.order.component.DialogHelper;

final class ConfirmLoginDialogListener implements android.content.DialogInterface.OnClickListener {
	final LoginActivity activity;
	private final String wkr;
	private final String psw;
	ConfirmLoginDialogListener(LoginActivity activity,String wkr,String psw){
		this.activity = activity;
        this.wkr=wkr;
        this.psw=psw;
	}
	@Override
	public final void onClick(DialogInterface d,int which){
		if(which==DialogInterface.BUTTON_POSITIVE){
            DialogHelper.showAlertDialog(activity, null, "工号/分馆已修改，将删除所有相关数据(包括订购数据，扫描数据)，再次确定使用当前工号/分馆登录？", new ConfirmSwitchLoginListener(this,wkr,psw));
		}
	}
}
