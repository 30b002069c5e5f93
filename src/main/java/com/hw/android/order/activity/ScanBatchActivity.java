/*
 * Configures a new scan batch and, when barcode checking is on, drives the download of the chosen
 * location's book data before scanning. The header button either asks OrderApi to begin a sync for
 * the selected location or resets the batch to a plain one and opens ScanActivity. startDownload
 * shows a progress dialog and either restarts ScanNotifier with downloadCallback when the state is
 * STATEID_GENING or calls the callback's onStart directly. The batch is the shared App object,
 * saved to BlobStore under "scanBatch". Failure dialogs offer retry or cancel through their
 * listeners.
 */
package com.hw.android.order.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.LabeledEditField;
import com.hw.android.order.component.ListViewHeader;
import com.hw.android.order.component.ToggleSwitch;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.DownloadState;
import com.hw.android.order.data.bean.Param;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.ProgressListener;
import com.hw.android.utils.ScanNotifier;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScanBatchActivity extends BaseActivity {
	LabeledEditField dateField;
	private ToggleSwitch checkBookField;
	ListViewHeader locationField;
	ScanBatch batch;
	DownloadState downloadState;
	int receivedBytes = 0;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;
	/**
	 * Set back to 1 each time a download starts.
	 */
	int stage;// 扫描模式处理阶段
	ProgressListener downloadCallback;

	{
		// Runs at construction, so the batch, its download state and the callback exist before
		// onCreate and any dialog listener use them.
		batch = App.instance.getScanBatch();
		downloadState = batch.getDownloadState();
		downloadCallback = new DownloadTaskCallback(this);
		stage = 1;
	}

	/** 关闭对话框，进度框先恢复其可关闭状态 */
	private void dismissDialog(Dialog dialog) {
		// Null is ignored. For a progress dialog the flag changed by setDialogShowing is restored
		// first, so dismiss takes effect; that call always acts on the progressDialog field.
		if (dialog != null) {
			if (dialog instanceof ProgressDialog) {
				setDialogShowing(false);
			}
			dialog.dismiss();
		}
	}

	/**
	 * Replaces whatever dialog is open with a non-cancelable retry/cancel prompt;
	 * ScanBatchRetryListener handles both buttons.
	 */
	static void showDownloadFailed(ScanBatchActivity activity, String msg) {
		activity.dismissDialog(activity.alertDialog);
		ScanBatchRetryListener listener = new ScanBatchRetryListener(activity);
		activity.alertDialog = new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("数据下载失败：" + msg).setPositiveButton("重试", listener)
				.setNegativeButton("取消", listener).setCancelable(false).create();
		activity.alertDialog.show();
	}

	static void showSyncStateFailed(ScanBatchActivity activity, String msg) {
		// Dismisses directly, so an alertDialog must already exist when this is called.
		activity.alertDialog.dismiss();
		ScanBatchDialogListener listener = new ScanBatchDialogListener(activity);
		activity.alertDialog = new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("获取同步任务状态失败：" + msg)
				.setPositiveButton("重试", listener).setNegativeButton("取消", listener).setCancelable(false)
				.create();
		activity.alertDialog.show();
	}

	final void startDownload() {
		dismissDialog(alertDialog);

		// 开始下载
		stage = 1;
		ScanBatchExitListener listener = new ScanBatchExitListener(this);
		progressDialog = new ProgressDialog(this);
		// Both buttons share ScanBatchExitListener, which tells them apart by button.
		progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "后台", listener);
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", listener);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("下载馆藏图书数据");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
		// A null format hides the "n/100" text and leaves only the percentage.
		progressDialog.setProgressNumberFormat(null);
		progressDialog.show();
		progressDialog.setProgress(1);
		// Stored as alertDialog too, so the failure dialogs and confirmCancelDownload close the
		// progress dialog through dismissDialog.
		alertDialog = progressDialog;

		if (downloadState.getStateId() == DownloadState.STATEID_GENING) {
			ScanNotifier.instance.stop();
			ScanNotifier.instance.start(downloadCallback);
		} else {
			downloadCallback.onStart();
		}
	}

	final void saveBatch() {
		BlobStore.instance.update("scanBatch", batch);
	}

	/**
	 * Closes the current dialog and asks for confirmation; ResetBatchListener acts on the answer.
	 */
	static void confirmCancelDownload(ScanBatchActivity activity) {
		activity.dismissDialog(activity.alertDialog);
		activity.alertDialog = DialogHelper.showAlertDialog(activity, null,
				"确定取消下载该馆藏地的图书信息？",
				new ResetBatchListener(activity));
	}

	@Override
	protected final void handleBack() {
		finish();
	}

	public final void setDialogShowing(boolean isShowing) {
		try {
			// Two getSuperclass steps from ProgressDialog reach android.app.Dialog, which declares
			// the mShowing flag.
			Field field = progressDialog.getClass().getSuperclass()
					.getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			// 修改mShowing，以控制点击按钮后对话框是否关闭
			field.set(progressDialog, !isShowing);
		} catch (Exception e) {
		}
		// Passing true stores false in the flag and warns that the download can neither go to the
		// background nor be cancelled; passing false stores true so dismiss works again.
		// Reflection failures are ignored and leave the flag unchanged.
		if (isShowing)
			DialogHelper.showToast(ScanBatchActivity.this,
					"已经开始下载服务器数据，无法在后台运行或取消！");
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		// With checking on, a location is required and the batch is only set up once the sync
		// callback answers.
		ScanBatch batch = App.instance.getScanBatch();

		// 保存新批次设置
		if (checkBookField.isChecked()) {
			if (locationField.getValue() == null) {
				DialogHelper.showToast(this, "请选择馆藏地");
			} else {
				OrderApi.INSTANCE.beginSyncByText(new SyncTaskCallback(this, batch),
						this, ((Param) locationField.getValue()).getCode());
			}
		} else {
			batch.setDate(dateField.getText());
			batch.setTotal(0);
			// A null location makes ScanActivity save barcodes without lookup.
			batch.setLocation(null);
			BlobStore.instance.update("scanBatch", batch);// 保存覆盖
			startActivity(new Intent(this, ScanActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.add_scan_batch);
		setHeaderTitle("条码采集批次");
		headerRightButton.setText("保存");
		// 设置批次数据
		ScanNotifier.instance.stop();// 停止当前服务器端数据下载服务
		dateField = new LabeledEditField(findViewById(R.id.txtDate), "日期", "");
		dateField.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		dateField.disable();
		locationField = new ListViewHeader((ListView)findViewById(R.id.lstDCLocation), "馆藏地", "请选择馆藏地", App.instance.getDcLocations());
		checkBookField = new ToggleSwitch(findViewById(R.id.chkBookCheck),
				"执行条码比对");
		checkBookField.setListener(new VisibilityCallback(this));
		// Starts unchecked; a stored batch with a valid location checks it again below.
		checkBookField.setChecked(false);
		// 初始化数据
		if (batch.getDate() != null) {
			// 校验馆藏地信息的合法性
			int index = ObjectUtils.indexOfFieldValue(App.instance.getDcLocations(),
					"code", batch.getLocation());
			// A stored batch whose location code is not found among the locations is reset and
			// saved.
			if (index == -1) {
				batch.reset();
				saveBatch();
			} else {
				dateField.setText(batch.getDate());
				checkBookField.setChecked(true);
				locationField.setValue(App.instance.getDcLocations()[index]);
				// A finished download skips this screen; otherwise the download is resumed at
				// once.
				if (downloadState.getStateId() == DownloadState.STATEID_COMP) {
					finish();
				} else {
					startDownload();
				}
			}
		}
	}
}
