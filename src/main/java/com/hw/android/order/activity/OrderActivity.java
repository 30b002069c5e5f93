/*
 * Book purchasing screen. An entered ISBN is cleaned and checked by its check digit and against
 * local orders. It is then looked up online through OrderApi, or through DataExporter when the
 * operator is not enabled; both paths report to one IsbnCheckCallback. onBookLoaded and
 * onBookInLibrary show the result and load the default order lines into the detail table, and
 * refreshOrderDetail saves the order at once when busiMode is true. submitOrder stores the order
 * through OrderDao and flips the second menu tile from confirm to cancel. A PeriodicTask runs from
 * onCreate until onDestroy.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.DelEditText;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.OrderDetailTable;
import com.hw.android.order.component.ViewCallback;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.Book;
import com.hw.android.order.data.bean.Order;
import com.hw.android.order.data.db.OrderDao;
import com.hw.android.utils.App;
import com.hw.android.utils.AppUtils;
import com.hw.android.utils.DataExporter;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.PeriodicTask;
import com.hw.android.utils.ResultCallback;
import com.hw.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity implements ViewCallback {
    /**
     * Read from preferences on each onBookLoaded, with true as the default, and forced false by
     * onBookInLibrary. When true, refreshOrderDetail submits without a tap.
     */
    private boolean busiMode;
    boolean detailExpanded;
    /**
     * Shared by the online search and the DataExporter path in onViewChanged.
     */
    private ResultCallback queryCallback = new IsbnCheckCallback(this);
    /**
     * Null until the first onViewChanged looks it up, which is why hideBookInfo and resetSearch
     * test it first.
     */
    private TextView orderButton;
    PeriodicTask scanTask;
    String currentIsbn;
    TextView isbnView, titleView;
    String bookTitle;
    /**
     * Reused for every ISBN and reset in onViewChanged. onLastOrderClick treats an id of -1 as not
     * yet saved.
     */
    Order order = new Order();
    /**
     * Checked together with a positive order id in onResume, which then resets the search and
     * clears this flag.
     */
    public boolean orderChanged = false;
    GridView menuGrid;
    DelEditText isbnInput;
    OrderDetailTable orderDetailView;

    private void updateOrderButton(boolean isDefaultMode) {
        // Child 1 is the second menu tile, the one built with the confirm label; the grid's
        // children must already exist.
        View v = menuGrid.getChildAt(1);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        if (isDefaultMode) {
            orderButton.setText("确认订购");
            img.setImageResource(R.drawable.menu_orderlist);
        } else {
            orderButton.setText("取消订购");
            img.setImageResource(R.drawable.cancel_order);
        }
    }

    private void showLocInfo(Book book) {
        findViewById(R.id.layoutLocInfo).setVisibility(View.VISIBLE);
        TextView labView = (TextView) this.findViewById(R.id.txtPubInfo);
        labView.setText(StringUtils.nullToEmpty(book.getPublisher()) + " "
                + StringUtils.nullToEmpty(book.getPub_year()));
        ((TextView) this.findViewById(R.id.txtLocInfo)).setText(StringUtils.nullToEmpty(book.getLoc_info()));
        GridView locGridView = (GridView) this.findViewById(R.id.gridLocInfo);
        List<Map<String, String>> list_data = new ArrayList<Map<String, String>>();
        // Index-aligned arrays that give three cells: copies on order, copies in the library and
        // circulation count, each turned into text by concatenation.
        String[] values = new String[3], labels = new String[3];
        values[0] = book.getOrdering() + "";
        values[1] = book.getIn_lib() + "";
        values[2] = book.getCirc_times() + "";
        labels[0] = "在订";
        labels[1] = "在馆";
        labels[2] = "流通量";
        for (int i = 0; i < values.length; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("txt1", values[i]);
            row.put("txt2", labels[i]);
            list_data.add(row);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, list_data,
                R.layout.loc_info_item, new String[]{"txt1", "txt2"},
                new int[]{R.id.txt1, R.id.txt2});
        locGridView.setAdapter(adapter);
    }

    /**
     * Accepts only a 10- or 13-character string. Any non-digit among the positions parsed throws,
     * and the catch returns false.
     */
    private static boolean isValidIsbn(String isbnWithSep) {
        try {
            // 检查isbn是否合法
            if (isbnWithSep.length() != 10 && isbnWithSep.length() != 13)
                return false;
            if (isbnWithSep.length() == 10) {
                String k = isbnWithSep.substring(isbnWithSep.length() - 1,
                        isbnWithSep.length());
                // ISBN-10: the first nine digits are weighted 10 down to 2. For 0306406152 the sum
                // is 130, 130 % 11 = 9 and m = 2, so the last character must be "2". m = 10
                // requires "X" or "x", and m = 11 (a sum divisible by 11) requires "0".
                int tp = 0;
                for (int i = 0; i < 9; i++) {
                    tp += Integer.parseInt(isbnWithSep.substring(i, i + 1)) * (10 - i);
                }
                int m = 11 - tp % 11;
                if (m == 10)
                    return k.equalsIgnoreCase("X");
                else if (m == 11)
                    return k.equals("0");
                else
                    return k.equals(Integer.toString(m));

            } else {
                String k = isbnWithSep.substring(isbnWithSep.length() - 1,
                        isbnWithSep.length());
                // ISBN-13: weights alternate 1 and 3 over the first twelve digits. For
                // 9780306406157 the sum is 27 + 3 * 22 = 93, and 10 - 3 = 7, so the check digit
                // must be "7". A sum ending in 0 gives 10, which becomes 0.
                int tp = 0;
                for (int i = 0; i < 12; i++) {
                    int m = Integer.parseInt(isbnWithSep.substring(i, i + 1));
                    if (i % 2 == 0)
                        tp += m;
                    else
                        tp += 3 * m;
                }
                int n = 10 - (tp % 10);
                if (n == 10)
                    n = 0;
                return k.equals(Integer.toString(n));
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as resetSearch except that the ISBN input is left as typed.
     */
    private void hideBookInfo() {
        if (orderButton != null)
            updateOrderButton(true);
        findViewById(R.id.layoutBookInfo).setVisibility(View.GONE);
        this.findViewById(R.id.tableLayout).setVisibility(View.GONE);
    }

    final void resetSearch() {
        isbnInput.setText("");
        if (orderButton != null)
            updateOrderButton(true);
        findViewById(R.id.layoutBookInfo).setVisibility(View.GONE);
        findViewById(R.id.tableLayout).setVisibility(View.GONE);
    }

    final void updateDetailView() {
        findViewById(R.id.layoutBookDetail).setVisibility(
                detailExpanded ? View.VISIBLE : View.GONE);
        ((ImageView) findViewById(R.id.imgShowDetail))
                .setImageResource(detailExpanded ? R.drawable.up
                        : R.drawable.down);
        // When expanded, 1000 lines is no practical limit; collapsed titles show two lines.
        titleView.setMaxLines(detailExpanded ? 1000 : 2);
    }

    final void scrollToBottom() {
        ScrollView sv = ((ScrollView) findViewById(R.id.scroll));
        // Posting puts the scroll on the view's message queue, so it runs after work already
        // queued there, such as laying out the freshly set detail rows.
        sv.post(new ScrollToBottomRunnable(this, sv));
    }

    void refreshOrderDetail() {
        // The table is reloaded from App's default orders on every book result, replacing the
        // lines shown before.
        orderDetailView.setDetails(App.instance.getDefaultOrders());
        scrollToBottom();
        if (busiMode)
            submitOrder();
    }

    final void submitOrder() {
        // Checks run in order: an ISBN is shown, there is at least one detail line and no lines
        // are duplicated. Only then is anything written.
        if (StringUtils.isEmpty(isbnView.getText().toString()))
            DialogHelper.showToast(this, "ISBN不能为空");
        else {
            List dtls = orderDetailView.getDetails();
            if (ObjectUtils.isEmpty(dtls))
                DialogHelper.showToast(this, "订购明细不能为空");
            else if (!orderDetailView.isUnique())
                orderDetailView.showDuplicateWarning();
            else {
                // The operator's name is stored as the seller and its remark as the catalog, the
                // same values onLastOrderClick passes to OrderListActivity.
                order.setSeller(App.instance.getOperatorState().getName());
                order.setCatalog(App.instance.getOperatorState().getRemark());
                order.setIsbn(isbnView.getText().toString());
                order.setTitle(this.bookTitle);
                order.setSets(dtls);
                long result = OrderDao.instance.insert(order);
                // insert returns -1 on failure, which is thrown as a RuntimeException. Otherwise
                // the row id is kept on the order and the button switches to cancel mode.
                if (result == -1)
                    throw new RuntimeException("新增订购失败");
                else {
                    order.setId(result);
                    updateOrderButton(false);
                    DialogHelper.showToast(this, "订购成功");
                }
            }
        }
    }

    @Override
    protected final void handleBack() {
        finish();
    }

    @Override
    public final void onViewChanged(View v) {
        // 隐藏键盘
        AppUtils.hideKeyboard((EditText) v);
        // The previous order is reset and the button set back to confirm mode before validation,
        // so a rejected ISBN does not leave the last order's state on screen.
        order.reset();
        orderButton = (TextView) menuGrid.getChildAt(1).findViewById(R.id.txt);
        updateOrderButton(true);
        // Everything except digits and x/X is removed, e.g. "978-0-306-40615-7" becomes
        // "9780306406157".
        String isbn = isbnInput.getText().toString()
                .replaceAll("[^0-9xX]", "").trim();
        // 判断isbn的有效性
        if (!isValidIsbn(isbn)) {
            hideBookInfo();
            DialogHelper.showToast(this, "ISBN不合法");
            playErrorSound();
        } else if (OrderDao.instance.hasOrders(isbn)) {
            // An ISBN that already has a local order is rejected the same way, before any lookup.
            hideBookInfo();
            DialogHelper.showToast(this, "该图书已经订购，无需再订");
            playErrorSound();
        } else {
            // currentIsbn is recorded only for ISBNs that pass both checks.
            currentIsbn = isbn;
            if (App.instance.getOperatorState().isEnabled())
                OrderApi.INSTANCE.search(queryCallback, this, isbn, "");
            else
                DataExporter.exportRecords(queryCallback, this, isbn, "");
        }
    }

    public final void onBookLoaded(final Book book) {
        busiMode = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(this.getString(R.string.key_busi), true);
        ((TextView) findViewById(R.id.txtPubInfo)).setText("");
        // A null book or one without a title hides the location panel, but the order lines are
        // still loaded.
        if (book == null || StringUtils.isEmpty(book.getTitle()))
            findViewById(R.id.layoutLocInfo).setVisibility(View.GONE);
        else
            showLocInfo(book);
        refreshOrderDetail();
    }

    public final void onBookInLibrary(final Book book) {
        playErrorSound();
        // Books already in the library are never auto-submitted, whatever the business setting.
        busiMode = false;
        showLocInfo(book);
        refreshOrderDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.main_order);
        setHeaderTitle("图书外采");
        menuGrid = (GridView) this.findViewById(R.id.gridMenu);
        menuGrid.setNumColumns(2);

        isbnInput = (DelEditText) this.findViewById(R.id.txt);
        isbnInput.setHint("请输入ISBN");
        inputView = isbnInput;
        isbnInput.setCallback(this);
        isbnView = (TextView) this.findViewById(R.id.txtViewIsbn);
        titleView = (TextView) this.findViewById(R.id.txtTitle);

        orderDetailView = new OrderDetailTable(
                (TableLayout) this.findViewById(R.id.tableOrderDetail), this,
                new OrderDetailActionListener(this));
        // 菜单
        String[] labels = new String[]{"更改书商批次", "确认订购"};
        // Index-aligned with labels; the second entry is the tile that updateOrderButton rewrites.
        int[] images = new int[]{
                R.drawable.edit_bookseller, R.drawable.menu_orderlist};
        List<Map<String, Object>> list_menu = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < labels.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("img", images[i]);
            item.put("txt", labels[i]);
            list_menu.add(item);
        }
        SimpleAdapter adapter_menu = new SimpleAdapter(this, list_menu,
                R.layout.menu_item, new String[]{"txt", "img"}, new int[]{
                R.id.txt, R.id.img});
        menuGrid.setAdapter(adapter_menu);
        menuGrid.setOnItemClickListener(new OrderMenuItemClickListener(this));

        // Runs while orderButton is still null, so it only clears the input and hides the book
        // panels.
        resetSearch();
        // Both runnables go to one PeriodicTask, which is stopped in onDestroy.
        scanTask = new PeriodicTask(new ShowOrderHintRunnable(this),
                new ConfirmButtonBackgroundRunnable(this));
        scanTask.start();
    }

    public void onImgShowDetailClick(View view) {
        detailExpanded = !detailExpanded;
        updateDetailView();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        return super.onKeyLongPress(keyCode, event);
    }

    public void onLastOrderClick(View v) {
        // A saved order (id other than -1) clears the search before the list opens. The list gets
        // type 2 and the current operator's catalog and seller.
        if (order.getId() != -1L)
            resetSearch();
        startActivity(new Intent(this, OrderListActivity.class).putExtra(
                "type", 2)
                .putExtra("catalog",
                        App.instance.getOperatorState().getRemark())
                .putExtra("seller", App.instance.getOperatorState().getName()));
    }

    @Override
    protected void onDestroy() {
        scanTask.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved order marked as changed resets the search on return. An empty operator name then
        // prompts the user to set the seller batch again through StartSetSellerRunnable.
        if (order.getId() > 0 && this.orderChanged) {
            resetSearch();
            this.orderChanged = false;
        }
        if (StringUtils
                .isEmpty(App.instance.getOperatorState().getName()))
            DialogHelper.showAlertDialog(this, null, "请重新设置书商批次！",
                    new StartSetSellerRunnable(this));
    }
}
