/*
 * A list mode in which taps toggle a row's "selected" flag and keep the shared selectedItems list
 * in step. The grid menu hands that selection to the delete, upload, export and change-catalog
 * listeners. Uploads go one order at a time. uploadOrder posts progress text to handler and starts
 * OrderApi.upload, whose UploadCallback posts the result back to the same handler. So handler must
 * be set before the first call.
 */
package com.hw.android.order.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.hw.android.order.R;
import com.hw.android.order.component.ChangeCatalogDialog;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.Order;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * Selection mode: taps toggle rows in selectedItems, and each menu action in onMenuItemClick applies
 * to that selection.
 */
final class OrderSelectionMode extends ListMode {

	/**
	 * Set by the upload dialog's cancel button and checked before each next upload is started.
	 */
	boolean cancelled = false;
	/**
	 * Replaced by UploadStartTask for each upload run, bound to an UploadProgressHandler.
	 */
	Handler handler;

	@Override
	public void reset() {
		// Every row's flag is cleared before the selection is emptied, so rows and selectedItems
		// agree when the mode starts.
		final int len = activity.adapter.getCount();
		for (int i = 0; i < len; i++) {
			Map m = (Map) activity.adapter.getItem(i);
			m.put("selected", false);
		}
		setCheckboxesVisible(true);
		activity.gridMenu.setVisibility(View.VISIBLE);
		selectedItems.clear();
	}

	@Override
	public void onMenuItemClick(int position) {
		if (selectedItems.size() == 0) {
			DialogHelper.showToast(activity, "请至少选择一项");
			return;
		}

		switch (position) {
		case 0: // delete
			DialogHelper.showAlertDialog(activity, null, "确定删除选择的订购记录？",
					new DeleteConfirmListener(this));
			break;

		case 1: // upload
			DialogHelper.showAlertDialog(activity, null, "确定上传选择的订购记录？",
					new UploadConfirmListener(this));
			break;

		case 2: // export
			// Export needs the by-catalog list (type 1) and exactly one selected batch, since
			// ExportChoiceListener reads only the first selected item.
			if (activity.type != 1
					|| selectedItems.size() != 1) {
				DialogHelper.showToast(activity, "请选择单个订购批次进行导出！");
				return;
			}
			CharSequence[] items = { "导出到SD卡", "发送邮件给书商" };
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("选择要执行的操作");
			builder.setItems(items, new ExportChoiceListener(this));
			builder.create().show();
			break;

		case 3: // change catalog
			ChangeCatalogDialog d = new ChangeCatalogDialog(selectedItems);
			d.showChangeDialog(activity, new ReloadAfterActionListener(this));
			break;
		}
	}

	@Override
	public void openOrder(View activeView, int position) {
		Map m = (Map) activity.listView.getItemAtPosition(position);
		// The row map must already hold a Boolean "selected" entry, as reset sets it; a missing
		// entry would fail to unbox.
		boolean sel = (Boolean) m.get("selected");
		sel = !sel;
		m.put("selected", sel);
		if (sel) {
			selectedItems.add(m);
		} else {
			selectedItems.remove(m);
		}
		CheckBox chk = (CheckBox) activeView.findViewById(R.id.chk);
		chk.setChecked(sel);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		return super.onItemLongClick(parent, view, position, id);
	}

	/**
	 * Returns false only when the order cannot be turned into JSON; otherwise the upload's outcome
	 * arrives later through UploadCallback.
	 */
	boolean uploadOrder(Order o, String wkr) {
		String jsonObject = null;
		try {
			jsonObject = o.getJsonObject(wkr).toString();
		} catch (JSONException e) {
			return false;
		}
		int idx = ObjectUtils.indexOfFieldValue(App.instance.getSellers(),
				"code", o.getSeller());
		// A seller code not found among the app's sellers is shown as a generic label that carries
		// the code.
		String sellerName = idx != -1 ? App.instance.getSellers()[idx].getName()
				: "书商(代码：" + o.getSeller() + ")";
		// what 0: update the progress dialog text
		Message msg = handler.obtainMessage(0,
				sellerName + " / " + o.getCatalog() + " / " + o.getIsbn());
		handler.sendMessage(msg);
		// The worker id sent with the upload comes from the library state; wkr is used only to
		// build the JSON.
		OrderApi.upload(new UploadCallback(this), App.instance.getLibState()
				.getWkr(), jsonObject);
		return true;
	}
}
