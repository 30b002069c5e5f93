/*
 * Drives the upload loop on the handler's thread. A success message marks the current order as
 * uploaded in the database, updates its row in single-order lists, advances the progress bar and
 * asks the queue for the next order. That order is uploaded unless the user cancelled. When no
 * order is left, or after a cancel, the success dialog is shown. A failure message closes the
 * progress dialog, shows the error and returns the list to mode 0.
 */
package com.hw.android.order.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.db.OrderDao;

import java.util.Map;

final class UploadProgressHandler implements
		Handler.Callback {
	private final ProgressDialog progressDialog;
	private final OrderUploadQueue queue;
	private final String workerId;
	final OrderSelectionMode parent;
	
	
	UploadProgressHandler(OrderSelectionMode parent,ProgressDialog dlgUpload, OrderUploadQueue queue,
			String wkr) {
		this.parent = parent;
		this.progressDialog = dlgUpload;
		this.queue = queue;
		this.workerId = wkr;
	}

	public boolean handleMessage(Message msg) {
		boolean handled = true;

		switch (msg.what) {
		case 0: // progress text
			progressDialog.setMessage((String) msg.obj);
			break;

		case 1: // one order uploaded
			// Progress holds a count of uploaded orders, not a percent. After 3 of 10, uploadedCount
			// becomes 3.
			int uploadedCount = progressDialog.getProgress();
			uploadedCount++;
			Order o = queue.getCurrent();
			// Flagging the order keeps the queue from handing it out again in any later upload
			// run.
			o.setDelFlag(1);
			if (!OrderDao.instance.update(o))
				throw new RuntimeException("修改订购失败");
			if (parent.activity.type == 2) {
				MapListAdapter adapter = (MapListAdapter) parent.activity.adapter;
				// The row is found by the order's id, since a return from the login screen may
				// already have cleared the selection.
				for (int i = 0; i < adapter.getCount(); i++)
					if (((Order) ((Map) adapter.getItem(i)).get("data")).getId() == o.getId())
						((Map) adapter.getItem(i)).put("txt3", "已上传");
				adapter.notifyDataSetChanged();
			}
			progressDialog.setProgress(uploadedCount);
			Order next = queue.nextOrder();
			// A cancel only prevents the next upload, and the success dialog then counts the
			// orders uploaded so far.
			if (next != null && !parent.cancelled)
				parent.uploadOrder(next, workerId);
			else {
				progressDialog.dismiss();
				DialogHelper.showAlertDialog(parent.activity, "上传成功", "已成功上传"
						+ uploadedCount + "条订购记录", new UploadSuccessAction(this));
			}
			break;

		case 2: // upload failed
			progressDialog.dismiss();
			DialogHelper.showAlertDialog(parent.activity, "上传失败",
					(String) msg.obj);
			// Orders uploaded before the failure keep their flag, so a later run skips them.
			parent.activity.presenter = ListMode.switchMode(parent.activity,
					0);
			OrderListActivity.needsRefresh = true;
			if (parent.activity.type == 2)
				parent.activity.updateList();
			else
				parent.activity.refreshList();

			break;
		}
		return handled;
	}

}
