/*
 * Keeps a TableLayout of order-detail rows in step with the details list. The table holds a header
 * at child 0, then a row and a divider for each detail, and a total row as the last child. Row
 * widgets report changes through changeListener, which updates details, the total and the scroll
 * position before forwarding to externalListener. setDetails or clear must run before rows are
 * added or edited, because only they create details and locAdapter.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.data.bean.LocFund;
import com.hw.android.order.data.bean.OrderDetail;
import com.hw.android.order.data.bean.PairArray;
import com.hw.android.utils.App;
import com.hw.android.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订购明细列表组件
 */
public final class OrderDetailTable {

	Context context;
	TableLayout table;

	/**
	 * Counts 1 up to this value are offered as direct choices; larger counts need the numeric
	 * input dialog.
	 */
	int maxSetCount = 6;

	private TextView totalView;

    /**
     * Mutable list indexed the same way as the rows; getDetails hands out this live list.
     */
    List details;
	ListAdapter locAdapter;

    OrderDetailChangeListener changeListener = new OrderDetailTableCallback(this);
    OrderDetailChangeListener externalListener;

	/**
	 * @param tab 明细表格
	 */
	public OrderDetailTable(TableLayout tab, Context context) {
		this(tab, context, null);
	}

    /**
	 * @param tab 明细表格
	 */
	public OrderDetailTable(TableLayout tab, Context context, OrderDetailChangeListener listener) {
		super();

		this.table = tab;
		this.context = context;
        this.externalListener = listener;

        // The table's parent must be a LinearLayout that contains the add button.
        LinearLayout par = (LinearLayout)tab.getParent();
		par.findViewById(R.id.txtAddOrderDetail).setOnClickListener(addClickListener);
		totalView = (TextView)tab.findViewById(R.id.txtTotal);
	}

	/**
	 * Field initializers run before the constructor body whatever their position, so this listener
	 * already exists when the constructor attaches it.
	 */
	private View.OnClickListener addClickListener = new AddOrderDetailClickListener(this);

	private View.OnLongClickListener longClickListener = new OrderDetailLongClickListener(this);

	/**
	 * 返回明细行的下标（表头之后明细行与分隔行交替排列），找不到时返回 -1
	 */
	static int indexOfRow(TableLayout table, View row) {
		// Child 0 and the last child are skipped; e.g. child 3 gives (3-1)/2 = 1.
		for (int i = 1; i < table.getChildCount() - 1; i++) {
			if (table.getChildAt(i) == row) {
				return (i - 1) / 2;
			}
		}
		return -1;
	}

	/**
	 * 从明细行读取订购明细
	 */
	static OrderDetail getDetail(TableRow row) {
		// Reads the selected items from both list views and parses the set text, which this code
		// only ever fills with String.valueOf of an int.
		LocFund locFund = (LocFund)((ListTextView)row.findViewById(R.id.txtLoc)).getSelectedItem();
		PairArray.Pair fundPair = (PairArray.Pair)((ListTextView)row.findViewById(R.id.txtFund)).getSelectedItem();
		String sc = ((TextView)row.findViewById(R.id.txtSet)).getText().toString();
		OrderDetail detail = new OrderDetail();
		detail.setSet(Integer.parseInt(sc));
		detail.setLoc(locFund.getCode());
		detail.setFund(fundPair.getKey());
		return detail;
	}

	/**
	 * 创建订购明细表行，订户或经费不存在时返回 null
	 */
	final TableRow createRow(ListAdapter adapter, OrderDetail detail) {
		TableRow row = (TableRow)LayoutInflater.from(this.context).inflate(R.layout.tr_content, null);

		// Rows hold list positions, so the detail's codes are converted back to indices in the
		// current subscriber and fund arrays.
		int locIndex = ObjectUtils.indexOfFieldValue(App.instance.getLocFunds(),
                "code", detail.getLoc());
		if (locIndex == -1) {
			return null;
		}

        // 初始化订户
		ListTextView txtLoc = (ListTextView)row.findViewById(R.id.txtLoc);
		txtLoc.setAdapter(adapter).setLabel("请选择订户").setSelectedIndex(locIndex);
		txtLoc.setSelector(new LocSelectedListener(this, txtLoc));

        // 初始化经费
		ListTextView txtFund = (ListTextView)row.findViewById(R.id.txtFund);
		PairArray.Pair[] fundPairs = App.instance.getLocFunds()[locIndex].getFund().getPairs();
        int fundIndex = ObjectUtils.indexOfFieldValue(fundPairs, "key", detail.getFund());
        if (fundIndex == -1) {
            return null;
        }
        txtFund.setAdapter(new SingleChoiceAdapter(this.context, fundPairs))
                .setLabel("请选择经费").setSelectedIndex(fundIndex);
        txtFund.setSelector(new FundSelectedListener(this));

        // 初始化套数
        TextView txtSet = (TextView)row.findViewById(R.id.txtSet);
        txtSet.setText(String.valueOf(detail.getSet()));

        // With maxSetCount 6 this gives "1" to "6" at indices 0–5 and ">6" at index 6, the index
        // SetChoiceListener treats as the custom-count entry.
        String[] choices = new String[maxSetCount + 1];
        choices[maxSetCount] = ">" + maxSetCount;
    	for (int i = 0; i < choices.length - 1; i++) {
    		choices[i] = i + 1 + "";
    	}
        txtSet.setOnClickListener(new SetClickListener(this, txtSet, choices));

		// One shared listener on all three cells lets a long press on any of them delete the row.
		txtFund.setOnLongClickListener(longClickListener);
		txtLoc.setOnLongClickListener(longClickListener);
		txtSet.setOnLongClickListener(longClickListener);

		return row;
	}

    final void updateTotal() {
		int total = 0;
		// E.g. details with sets 2 and 3 show a total of 5.
		for (OrderDetail detail : (List<OrderDetail>)details) {
			total += detail.getSet();
		}
		totalView.setText("合计：" + total);
	}

	public final boolean hasDetails() {
		return !ObjectUtils.isEmpty(details);
	}

	public final void clear() {
		setDetails(new ArrayList());
	}

	public final List getDetails() {
		return this.details;
	}

	@SuppressWarnings("unchecked")
    public final void setDetails(List details) {
        // Copies loc, fund and set into new objects, so later edits change these copies and not
        // the caller's objects.
        List dl = new ArrayList();
        for (int i = 0; i < details.size(); i++) {
            OrderDetail od = new OrderDetail();
            od.setFund(((OrderDetail)details.get(i)).getFund());
            od.setLoc(((OrderDetail)details.get(i)).getLoc());
            od.setSet(((OrderDetail)details.get(i)).getSet());
            dl.add(od);
        }
		this.details = dl;

        // Deletes children from the second-to-last down to 1, keeping the header and the total
        // row; going backwards keeps the remaining indices valid.
        for (int i = table.getChildCount() - 2; i > 0; i--) {
        	table.removeViewAt(i);
        }

        // Rebuilt on every call so new rows list the subscribers currently held by App.instance.
        locAdapter = new SingleChoiceAdapter(context, App.instance.getLocFunds());

		if (!ObjectUtils.isEmpty(details)) {
			for (int i = 0; i < details.size(); i++) {
				// Rows are inserted before the last child so the total row stays at the bottom. A
				// detail whose subscriber or fund is no longer offered gets no row and is dropped.
				TableRow row = createRow(locAdapter, (OrderDetail)details.get(i));
				if (row == null) {
					// Removes from the copy by equality with the caller's object, leaving the
					// caller's list unchanged; the loop itself walks the caller's list.
					this.details.remove(details.get(i));
					continue;
				}
				table.addView(row, table.getChildCount() - 1);
				table.addView(LayoutInflater.from(this.context)
                        .inflate(R.layout.tr_content_divide, null), table.getChildCount() - 1);
			}
		}

        updateTotal();
	}

	/**
	 * 订购明细中是否没有重复的订户经费组合
	 */
	public final boolean isUnique() {
		// Compares every pair once with equals, so an empty or one-item list counts as unique.
		for(int outer = 1; outer < this.details.size(); outer++) {
			for(int inner = 0; inner < outer; inner++) {
				if (this.details.get(outer).equals(this.details.get(inner))) {
					return false;
				}
			}
		}
		return true;
	}
	public final void showDuplicateWarning() {
		DialogHelper.showToast(this.context, "订购明细中有重复的订户经费组合");
	}
}
