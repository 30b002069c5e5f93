/*
 * Collects barcodes into the app-wide scan batch. When the batch has a location, each entered
 * barcode is looked up in LocalBookStore and BookLookupCallback receives the result; otherwise the
 * barcode is saved directly through BarcodeDao and the batch total shown in the header grows by
 * one. showBook and showError switch the result panel between book details, a status line and an
 * error message. The header button opens a menu of batch actions handled by ScanMenuClickListener.
 */
package com.hw.android.order.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.DelEditText;
import com.hw.android.order.component.ViewCallback;
import com.hw.android.order.data.bean.ScanBatch;
import com.hw.android.order.data.db.BarcodeDao;
import com.hw.android.order.data.db.LocalBookStore;
import com.hw.android.utils.App;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class ScanActivity extends BaseActivity implements ViewCallback {
	private DelEditText barcodeInput;
	private View successLayout;
	private TextView bookTitleView;
	private TextView authorView;
	private TextView publisherView;
	private TextView pubYearView;
	private TextView isbnView;
	private TextView callNoView;
	private TextView barcodeView;
	private TextView errorStateView;
	private TextView errorView;
	private boolean hasLocation;
	private View contentLayout;
	String header;
	ScanBatch batch;
	/**
	 * Read by showBook; null hides the book detail panel and leaves only the status line.
	 */
	BookInfo bookInfo;//扫描成功返回信息

	final static List defaultCodes = Arrays.asList("0");
	final static List bookCodes = Arrays.asList("3C", "41", "42", "43", "44", "45", "46");

	{
		// Runs at construction, before onCreate, so onCreate can read the batch's location and
		// total.
		batch = App.instance.getScanBatch();
	}

	final void showBook(String status) {
		contentLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		// A null status hides the status line. Any status, like any error, also plays the
		// error sound.
		if (status == null) {
			errorStateView.setVisibility(View.GONE);
		} else {
			errorStateView.setVisibility(View.VISIBLE);
			errorStateView.setText(status);
			playErrorSound();
		}
		// Without book data only the status line or nothing stays visible.
		if (bookInfo == null) {
			successLayout.setVisibility(View.GONE);
		} else {
			bookTitleView.setText(StringUtils.nullToEmpty(bookInfo.title));
			authorView.setText("责任者：" + StringUtils.nullToEmpty(bookInfo.author));
			publisherView.setText("出版社：" + StringUtils.nullToEmpty(bookInfo.publisher));
			pubYearView.setText("出版年：" + StringUtils.nullToEmpty(bookInfo.pubYear));
			isbnView.setText("ISBN：" + StringUtils.nullToEmpty(bookInfo.isbn));
			callNoView.setText("索书号：" + StringUtils.nullToEmpty(bookInfo.callNo));
			barcodeView.setText("条码号：" + StringUtils.nullToEmpty(bookInfo.barcode));
		}
	}

	/**
	 * Hides the book panel so an earlier result cannot remain next to the error.
	 */
	final void showError(String error) {
		playErrorSound();
		contentLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorView.setText(error);
	}

	@Override
	protected final void handleBack() {
		finish();
	}

	@Override
	public final void onViewChanged(View v) {
		// Called through the DelEditText callback registered in onCreate.
		AppUtils.hideKeyboard(barcodeInput);

		// 取出输入框的条码
		String barcode = barcodeInput.getText().toString();

		// 空条码不处理
		if (StringUtils.isEmpty(barcode))
			return;

		// 清空输入框，隐藏采集内容
		barcodeInput.setText("");
		contentLayout.setVisibility(View.GONE);

		// The lookup is asynchronous and uses the upper-cased barcode, while the callback is given
		// the barcode as typed.
		if (hasLocation) {
			// 执行条码比对
			LocalBookStore.instance.queryByBarCode(new BookLookupCallback(
					this, barcode), barcode.toUpperCase());
		} else {
			// 不执行比对直接保存采集条码
			try {
				// The total grows only after the insert succeeds; if it throws, the total stays
				// unchanged and the error is shown instead.
				BarcodeDao.instance.insert(barcode);
				batch.setTotal(batch.getTotal() + 1);
				((TextView) findViewById(R.id.txtContent)).setText(header + batch.getTotal());
			} catch (Exception e) {
				showError("保存条码失败：" + e.getMessage());
				return;
			}
			showBook(null);
		}
	}

	@Override
	public void onBtnHeaderRightClick(View view) {
		CharSequence[] items = { "删除扫描批次", "导出到SD卡", "发送到邮箱" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择要执行的操作");
		builder.setItems(items, new ScanMenuClickListener(this));
		AlertDialog menu = builder.create();
		menu.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.scan_barcode);
		setHeaderTitle("条码采集");
		headerRightButton.setText("编辑");
		findViewById(R.id.txtTitle).setVisibility(View.GONE);
		// Fixed for the life of the activity, so a batch's checking mode cannot change while
		// scanning.
		hasLocation = (batch.getLocation() != null);
		if (hasLocation) {
			int index = ObjectUtils.indexOfFieldValue(App.instance.getDcLocations(),
					"code", batch.getLocation());
			// A location code no longer in the list is shown raw. Every header ends with "总条数：" so
			// the total can be appended after it.
			if (index == -1) {
				header = StringUtils.join("\n", "日    期：" + batch.getDate(),
						"馆藏地代码：" + batch.getLocation(), "总条数：");
			} else {
				header = StringUtils.join("\n", "日    期：" + batch.getDate(),
						"馆藏地：" + App.instance.getDcLocations()[index].getName(), "总条数：");
			}
		} else {
			header = StringUtils.join("\n", "日    期：" + batch.getDate(), "总条数：");
		}
		((TextView) findViewById(R.id.txtContent)).setText(header + batch.getTotal());

		// 初始化

		barcodeInput = (DelEditText) findViewById(R.id.txt);
		barcodeInput.setHint("请输入条码号");
		barcodeInput.setCallback(this);
		inputView = barcodeInput;

		successLayout = findViewById(R.id.layoutSuccess);
		bookTitleView = (TextView) findViewById(R.id.txtBookTitle);
		authorView = (TextView) findViewById(R.id.txtAuthor);
		publisherView = (TextView) findViewById(R.id.txtPublisher);
		pubYearView = (TextView) findViewById(R.id.txtPubYear);
		isbnView = (TextView) findViewById(R.id.txtIsbn);
		callNoView = (TextView) findViewById(R.id.txtCallNo);
		barcodeView = (TextView) findViewById(R.id.txtBarcode);

		errorStateView = (TextView) findViewById(R.id.txtErrorState);

		errorView = (TextView) findViewById(R.id.txtError);

		contentLayout = findViewById(R.id.layout);
		// The result panel stays hidden until the first barcode is handled.
		contentLayout.setVisibility(View.GONE);
	}
}
