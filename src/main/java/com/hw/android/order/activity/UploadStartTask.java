/*
 * Starts an upload of the selection once login has finished. It collects the selected items; for
 * type 0 this means every catalog of each selected seller. It counts the orders not yet uploaded
 * to set the progress maximum and shows a progress dialog. It then binds a new handler to an
 * UploadProgressHandler and a fresh OrderUploadQueue and uploads the first order. Later orders are
 * chained from the handler.
 */
package com.hw.android.order.activity;

import android.app.ProgressDialog;
import android.os.Handler;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.CatalogOrder;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UploadStartTask implements
		Runnable {
	final UploadConfirmListener parent;

	UploadStartTask(UploadConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// The user may have left selection mode, or the login may have failed, by the time this
		// runs; in either case nothing starts.
		if (parent.parent.activity.presenter		!= ListMode.selectMode
				|| !parent.parent.activity.loginSucceeded)
			return;

		List<Order> toUpdate = new ArrayList<Order>();
		switch (parent.parent.activity.type) {
		case 0: // by seller
			for (int i = 0; i < ListMode.selectedItems.size(); i++) {
				Order o = (Order) ((Map) ListMode.selectedItems.get(i))
						.get("data");
				List<CatalogOrder> orders = OrderDao.instance
						.queryCatalogs(o.getSeller());
				toUpdate.addAll(orders);
			}
			break;
		case 1: // by catalog
			for (int i = 0; i < ListMode.selectedItems.size(); i++) {
				Order o = (Order) ((Map) ListMode.selectedItems
						.get(i)).get("data");
				toUpdate.add(o);
			}
			break;
		case 2: // single orders
			for (int i = 0; i < ListMode.selectedItems.size(); i++) {
				Order o = (Order) ((Map) ListMode.selectedItems.get(i))
						.get("data");
				toUpdate.add(o);
			}
			break;
		}
		int cnt = 0;
		if (parent.parent.activity.type == 2) {
			for (int i = 0; i < toUpdate.size(); i++) {
				// For single orders a delFlag of 0 means not yet uploaded. For batches, each
				// CatalogOrder's count of such orders is summed, so batches with 2, 0 and 5
				// pending give cnt 7 and a bar that runs to 7.
				cnt += toUpdate.get(i).getDelFlag() == 0 ? 1 : 0;
			}
		} else {
			for (int i = 0; i < toUpdate.size(); i++) {
				cnt += ((CatalogOrder) toUpdate.get(i)).getUndelCount();
			}
		}
		if (cnt == 0) {
			DialogHelper.showToast(parent.parent.activity, "选择的记录都已经上传！");
		} else {
			ProgressDialog dlgUpload = new ProgressDialog(parent.parent.activity);
			dlgUpload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dlgUpload.setTitle("上传订购记录");
			dlgUpload.setIcon(android.R.drawable.ic_dialog_alert);
			dlgUpload.setMax(cnt);
			dlgUpload.setButton("取消", new CancelUploadListener(parent.parent));
			// Back cannot close the dialog, so the cancel button is the only way to stop the run.
			dlgUpload.setCancelable(false);
			dlgUpload.setProgress(0);
			dlgUpload.setMessage("准备上传");
			dlgUpload.show();

			String wkr = App.instance.getLibState().getWkr();
			OrderUploadQueue queue = new OrderUploadQueue(toUpdate,	parent.parent.activity.type);
			// The flag is cleared before the first upload so that a cancel left over from an
			// earlier run does not stop this one.
			parent.parent.cancelled = false;
			parent.parent.handler = new Handler(new UploadProgressHandler(parent.parent,dlgUpload, queue, wkr));

			Order first = queue.nextOrder();
			// The queue may find nothing left to upload even when cnt is positive; the dialog is
			// then closed without any upload.
			if (first == null) {
				dlgUpload.dismiss();
			} else {
				parent.parent.uploadOrder(first, wkr);
			}
		}
	}
}
