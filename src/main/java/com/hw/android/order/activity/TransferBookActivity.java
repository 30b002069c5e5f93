/*
 * Transfers books within the one TransferBatch passed in the intent as "data". The user enters a
 * barcode or property number, chosen in a dropdown that sets optionType. onViewChanged upper-cases
 * the code and sends it to OrderApi.execTransfer with dealNo 0, and TransferBookCheckCallback gets
 * the reply. The static helpers update the screen from outside the instance, and confirmTransfer
 * resends a code with dealNo 1. The cancel button undoes the transfer of the book held in the book
 * field through unexecTransfer.
 */
package com.hw.android.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.DelEditText;
import com.hw.android.order.component.DropdownHelper;
import com.hw.android.order.component.ViewCallback;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.DCBook;
import com.hw.android.order.data.bean.TransferBatch;
import com.hw.android.utils.App;
import com.hw.android.utils.StringUtils;

public class TransferBookActivity extends BaseActivity implements ViewCallback {

    private TextView optionText;
    private DelEditText searchInput;
    View successLayout;
    TextView bookTitleView;
    TextView authorView;
    TextView publisherView;
    TextView pubYearView;
    TextView isbnView;
    TextView barCodeView;
    TextView callNoView;
    TextView errorView;
    View resultLayout;
    /**
     * Book whose transfer the cancel button undoes; nothing is sent while it is null, and its
     * property number identifies it.
     */
    DCBook book;

    private TransferBatch batch;
    /**
     * 0 gives barcode labels and any other value gives property number labels; it goes unchanged
     * into every execTransfer request.
     */
    private int optionType;

    /**
     * Sends the same code again with dealNo 1 instead of the 0 used for a fresh entry, using the
     * current optionType.
     */
    static void confirmTransfer(TransferBookActivity activity, String code) {
        activity.queryBook(code, 1);
    }

    /**
     * Shows the result and success panels and hides the error. The text fields are filled only
     * when book is set, so with a null book they keep their earlier text.
     */
    static void showBookInfo(TransferBookActivity activity) {
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.successLayout.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
        if (activity.book != null) {
            activity.bookTitleView.setText(StringUtils.nullToEmpty(activity.book.getTitle()));
            activity.authorView.setText("责任者：" + StringUtils.nullToEmpty(activity.book.getAuthor()));
            activity.publisherView.setText("出版社：" + StringUtils.nullToEmpty(activity.book.getPublisher()));
            activity.pubYearView.setText("出版年：" + StringUtils.nullToEmpty(activity.book.getPubYear()));
            activity.isbnView.setText("ISBN：" + StringUtils.nullToEmpty(activity.book.getIsbn()));
            activity.callNoView.setText("索书号：" + StringUtils.nullToEmpty(activity.book.getCallNo()));
            activity.barCodeView.setText("条码号：" + StringUtils.nullToEmpty(activity.book.getBarCode()));
        }
    }

    /**
     * Plays the error sound before showing the message, and hides the book panel so a
     * failed code never appears next to an earlier book.
     */
    static void showError(TransferBookActivity activity, String msg) {
        activity.playErrorSound();
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.successLayout.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorView.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The count_book layout is shared with counting, so the header button is hidden and the
        // cancel button relabelled for transfers.
        super.initLayout(savedInstanceState, R.layout.count_book);
        setHeaderTitle("书刊调拨");
        headerRightButton.setVisibility(View.INVISIBLE);

        Button btnCancelCount = (Button) findViewById(R.id.btnCancelCount);
        btnCancelCount.setText("撤销调拨");

        // The batch must be in the intent; without it, the getSrcLocaName call below throws a
        // NullPointerException.
        batch = (TransferBatch) getIntent().getSerializableExtra("data");

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(StringUtils.join("\n", "原馆藏地：" + batch.getSrcLocaName(), "新馆藏地：" + batch.getDstLocaName()));

        TextView txtContent = (TextView) findViewById(R.id.txtContent);
        txtContent.setText(StringUtils.nullToEmpty(batch.getDealDate()));

        optionText = (TextView) findViewById(R.id.txtOption);
        optionText.setText("条码号");

        // Entry order matches optionType: index 0 is barcode, index 1 property number.
        String[] optionArray = new String[2];
        optionArray[0] = "条码号";
        optionArray[1] = "财产号";
        new DropdownHelper(this, findViewById(R.id.viewOption), optionArray, new TransferBookItemClickListener(this));

        searchInput = (DelEditText) findViewById(R.id.txt);
        searchInput.setCallback(this);
        inputView = searchInput;
        searchInput.setHint("条码号");

        successLayout = findViewById(R.id.layoutSuccess);
        bookTitleView = (TextView) findViewById(R.id.txtBookTitle);
        authorView = (TextView) findViewById(R.id.txtAuthor);
        publisherView = (TextView) findViewById(R.id.txtPublisher);
        pubYearView = (TextView) findViewById(R.id.txtPubYear);
        isbnView = (TextView) findViewById(R.id.txtIsbn);
        callNoView = (TextView) findViewById(R.id.txtCallNo);
        barCodeView = (TextView) findViewById(R.id.txtBarcode);
        errorView = (TextView) findViewById(R.id.txtError);
        resultLayout = findViewById(R.id.layout);
        // Hidden until showBookInfo or showError makes it visible.
        resultLayout.setVisibility(View.GONE);
    }

    @Override
    protected final void handleBack() {
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancelCount:
                // Cancelling needs a shown book; the request carries the batch number, the book's
                // property number and the stored staff number.
                if (book != null) {
                    OrderApi.INSTANCE.unexecTransfer(new TransferBookCancelCallback(this), this, batch.getBatchNo(), book.getPropNo(), App.instance.getLibState().getWkr());
                }
                break;
        }
    }

    @Override
    public final void onViewChanged(View view) {
        // Empty input is ignored. Otherwise the field is cleared and the old result hidden before
        // the query, so "ab12" is sent as "AB12" with dealNo 0.
        String str = searchInput.getText().toString();
        if (!StringUtils.isEmpty(str)) {
            searchInput.setText("");
            resultLayout.setVisibility(View.GONE);
            queryBook(str.toUpperCase(), 0);
        }
    }

    /**
     * code holds the scanned code, and optionType tells which kind of code it
     * is.
     */
    private void queryBook(String code, int dealNo) {
        // The callback gets the code along with the reply; the request carries the batch number,
        // the code, optionType, the stored staff number and dealNo.
        OrderApi.INSTANCE.execTransfer(new TransferBookCheckCallback(this, code), this, batch.getBatchNo(), code, optionType, App.instance.getLibState().getWkr(), dealNo);
    }

    public final void setOptionType(int type) {
        optionType = type;
        // The hint and the option label change together, so both always name the same kind of
        // code.
        searchInput.setHint(type == 0 ? "条码号" : "财产号");
        optionText.setText(type == 0 ? "条码号" : "财产号");
    }

}
