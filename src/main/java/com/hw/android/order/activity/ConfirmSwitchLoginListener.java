package com.hw.android.order.activity;

import android.content.DialogInterface;

/**
 * Last confirmation step for switching staff or branch.
 */
final class ConfirmSwitchLoginListener implements DialogInterface.OnClickListener{
	final ConfirmLoginDialogListener parent;
    private final String wkr;
    private final String psw;
    ConfirmSwitchLoginListener(ConfirmLoginDialogListener parent,String wkr,String psw){
		this.parent = parent;
        this.wkr=wkr;
        this.psw=psw;
	}

	@Override
	public final void onClick(DialogInterface d,int which){
		// Only on the positive button. Local data is cleared once the login succeeds, so the old
		// account's orders and scans never stay under the new login.
		if(which==DialogInterface.BUTTON_POSITIVE){
			parent.activity.forceLogin = true;
            parent.activity.doLogin(wkr, psw);
		}
	}
}
