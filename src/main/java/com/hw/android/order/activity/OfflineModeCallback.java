/*
 * Reacts to the offline-mode switch on SetSellerActivity. Turning it on without a previous sync
 * (empty lastUpdate) asks to open settings and returns true. Otherwise it shows or hides the local
 * database tip and returns false.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.OnToggleListener;
import com.hw.android.utils.App;
import com.hw.android.utils.StringUtils;

//切换离线模式时
final class OfflineModeCallback implements OnToggleListener {
	final SetSellerActivity activity;

	OfflineModeCallback(SetSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onToggle(boolean checked) {
		if (checked) {
			// 判断本地数据库是否同步过
			if (StringUtils.isEmpty(App.instance.getDownloadState()
					.getLastUpdate())) {
				// A positive answer in SettingsDialogListener opens SettingActivity; nothing here
				// changes the tip view in this case.
				DialogHelper.showAlertDialog(activity, null,
						"未同步馆藏，无法使用离线模式，立即同步馆藏？",
						new SettingsDialogListener(this));
			} else {
				activity.offlineTipView.setVisibility(View.VISIBLE);
				activity.offlineTipView.setText("本地数据库("
						+ ((App.instance.getDownloadState().getLastItemType() == 0) ? "全部图书"
								: "中文图书") + ")更新时间："
						+ App.instance.getDownloadState().getLastUpdate());
				// lastItemType 0 selects the first label; any other value selects the second.
				return false;
			}
		} else {
			activity.offlineTipView.setVisibility(View.GONE);
			return false;
		}
		return true;
	}

}
