/*
 * Counts single books in a chosen batch. A scanned or typed code is upper-cased and sent with the
 * batch number, search type and worker code, and the reply is shown as book details or as an
 * error. As a ViewCallback, the screen gets the sound player and the Bluetooth scanner from
 * BaseActivity, and DelEditText calls onViewChanged when input arrives. The batch comes from the
 * launching intent and is needed before any request. A shown book can be un-counted by its
 * property number with the cancel button.
 */
package com.hw.android.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.DelEditText;
import com.hw.android.order.component.DropdownHelper;
import com.hw.android.order.component.ViewCallback;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.CountBatch;
import com.hw.android.order.data.bean.DCBook;
import com.hw.android.utils.App;
import com.hw.android.utils.StringUtils;

public class CountBookActivity extends BaseActivity implements ViewCallback {
	View successLayout;
	TextView errorText;
	TextView bookTitleText;
	TextView authorText;
	TextView publisherText;
	TextView pubYearText;
	TextView callNoText;
	TextView isbnText;
	TextView barcodeText;
	/**
	 * Read by showBookInfo and by the cancel button; the cancel button does nothing while it is
	 * null.
	 */
	DCBook currentBook;
	View resultLayout;

	private DelEditText barcodeInput;
	/**
	 * Index 0 means barcode and any other index means property number, as setSearchType sets the
	 * hint and label.
	 */
	private int searchType;
	private TextView optionLabel;
	private CountBatch batch;

	/**
	 * Shows the result area with the details of the current book.
	 */
	static void showBookInfo(CountBookActivity activity) {
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.successLayout.setVisibility(View.VISIBLE);
		activity.errorText.setVisibility(View.GONE);
		// If currentBook is null, the success area is still made visible and keeps whatever text
		// it held before.
		if (activity.currentBook != null) {
			activity.bookTitleText.setText(StringUtils.nullToEmpty(activity.currentBook.getTitle()));
			activity.authorText.setText("责任者：" + StringUtils.nullToEmpty(activity.currentBook.getAuthor()));
			activity.publisherText.setText("出版社：" + StringUtils.nullToEmpty(activity.currentBook.getPublisher()));
			activity.pubYearText.setText("出版年：" + StringUtils.nullToEmpty(activity.currentBook.getPubYear()));
			activity.isbnText.setText("ISBN：" + StringUtils.nullToEmpty(activity.currentBook.getIsbn()));
			activity.callNoText.setText("索书号：" + StringUtils.nullToEmpty(activity.currentBook.getCallNo()));
			activity.barcodeText.setText("条码号：" + StringUtils.nullToEmpty(activity.currentBook.getBarCode()));
		}
	}

	/**
	 * Shows the result area with the given error message.
	 */
	static void showError(CountBookActivity activity, String message) {
		// Every error plays the error sound through playSound, so this only works because this
		// activity is a ViewCallback.
		activity.playErrorSound();
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.successLayout.setVisibility(View.GONE);
		activity.errorText.setVisibility(View.VISIBLE);
		activity.errorText.setText(message);
	}

	@Override
	protected final void handleBack() {
		finish();
	}

	@Override
	public final void onViewChanged(View view) {
		// The field is cleared and the old result hidden before sending, so the next scan starts
		// on an empty input; empty input sends nothing.
		String code = this.barcodeInput.getText().toString();
		if (!StringUtils.isEmpty(code)) {
			this.barcodeInput.setText("");
			resultLayout.setVisibility(View.GONE);
			// Upper-casing makes ab123 and AB123 send the same code.
			code = code.toUpperCase();
			OrderApi.INSTANCE.execCount(new CountBookLoadCallback(this),
					this, batch.getCountBatchNo(), code, searchType,
					App.instance.getLibState().getWkr());
		}
	}

	public final void setSearchType(int index) {
		this.searchType = index;
		// set hint
		this.barcodeInput.setHint(index == 0 ? "条码号" : "财产号");
		optionLabel.setText(index == 0 ? "条码号" : "财产号");
	}

	public void onClick(View view) {
		// Cancels the count of the book shown last, identified by its property number.
		if (view.getId() == R.id.btnCancelCount && this.currentBook != null) {
			OrderApi.INSTANCE.unexecCount(new CountBookCancelCallback(this),
                    this, App.instance.getLibState().getWkr(),
                    this.batch.getCountBatchNo(), currentBook.getPropNo());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.count_book);
		this.setHeaderTitle("馆藏清点");

		this.headerRightButton.setVisibility(View.INVISIBLE);
		// The batch must arrive as a serializable extra named data; the title and content lines
		// below read it immediately.
		this.batch = (CountBatch) getIntent().getSerializableExtra("data");
		// 文本
		((TextView) findViewById(R.id.txtTitle)).setText(this.batch
				.getLocationName());
		((TextView) findViewById(R.id.txtContent))
				.setText(StringUtils.join("\n", this.batch.getCountDate(),
						this.batch.getRemark()));

		optionLabel = (TextView) findViewById(R.id.txtOption);
		optionLabel.setText("条码号");
		// 下拉
		String[] options = { "条码号", "财产号" };
		// The options are listed in the order setSearchType expects: index 0 is barcode and 1 is
		// property number.
		new DropdownHelper(this, findViewById(R.id.viewOption), options,
				new CountBookItemClickListener(this));
		// 条形码输入控件
		this.barcodeInput = (DelEditText) findViewById(R.id.txt);
		this.barcodeInput.setCallback(this);
		// Registers this field as the static input view shared through BaseActivity.
		inputView = barcodeInput;
		barcodeInput.setHint("条码号");
		// 书籍结果
		successLayout = findViewById(R.id.layoutSuccess);
		bookTitleText = (TextView) findViewById(R.id.txtBookTitle);
		authorText = (TextView) findViewById(R.id.txtAuthor);
		publisherText = (TextView) findViewById(R.id.txtPublisher);
		pubYearText = (TextView) findViewById(R.id.txtPubYear);
		isbnText = (TextView) findViewById(R.id.txtIsbn);
		callNoText = (TextView) findViewById(R.id.txtCallNo);
		barcodeText = (TextView) findViewById(R.id.txtBarcode);
		errorText = (TextView) findViewById(R.id.txtError);
		this.resultLayout = this.findViewById(R.id.layout);
		// The result area starts hidden until the first lookup answers.
		resultLayout.setVisibility(View.GONE);
	}
}
