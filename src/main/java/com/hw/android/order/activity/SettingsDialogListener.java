/*
 * A positive answer opens SettingActivity from the offline-mode screen; other buttons do nothing.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;
import android.content.Intent;

// 确认后进入设置页面
final class SettingsDialogListener implements DialogInterface.OnClickListener {
	final OfflineModeCallback parent;

	SettingsDialogListener(OfflineModeCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			parent.activity.startActivity(new Intent(parent.activity,
					SettingActivity.class));
			break;
		}
	}
}
