/*
 * Shows the delete popup for a chosen transfer batch row, storing the row's position and building
 * the popup only on first use.
 */
package com.hw.android.order.activity;

import android.graphics.Point;
import android.view.View;

import com.hw.android.order.component.DeletePopupFactory;
import com.hw.android.order.component.OnViewIndexListener;
import com.hw.android.utils.App;

final class TransferBatchItemMenuListener implements OnViewIndexListener { // 列表项菜单监听
	final TransferBatchLoadCallback parent;
	
	TransferBatchItemMenuListener(TransferBatchLoadCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onViewSelected(final View view, final int position) {
		parent.activity.selectedPosition = position;
		if (parent.activity.popupWindow == null) { // 初始化
			parent.activity.touchPoint = new Point();
			parent.activity.popupWindow = DeletePopupFactory.createDeletePopup(parent.activity, parent.activity.touchPoint, new TransferBatchDeleteTask(this));
		}
		// touchPoint, the Point handed to the popup factory, sets the offsets: with a 720 px
		// screen, a point of (100, 40) and an 80 px row, the popup sits 610 px right and 60 px up.
		parent.activity.popupWindow.showAsDropDown(view, App.screenWidth - parent.activity.touchPoint.x - 10, -(view.getHeight() + parent.activity.touchPoint.y) / 2); // 显示菜单
	}
}
