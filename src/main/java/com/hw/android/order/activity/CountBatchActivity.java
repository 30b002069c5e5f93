/*
 * Lists the count batches, fetched from the server on every resume, so a batch added in
 * AddCountBatchActivity shows up on return. CountBatchLoadCallback and CountBatchDeleteCallback
 * receive this activity and work on its package-visible fields. toListData turns the batches into
 * list rows, and deleteSelectedBatch removes the batch at selectedPosition.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.FilpperListvew;
import com.hw.android.order.data.OrderApi;
import com.hw.android.order.data.bean.CountBatch;
import com.hw.android.utils.App;
import com.hw.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Count batch activity.
 */
public class CountBatchActivity extends BaseActivity {
    FilpperListvew listView;
    TextView emptyText;
    PopupWindow popupWindow;
    List<Map<String, Object>> batchList;
    Point touchPoint;
    int selectedPosition;

    /**
     * Builds the list rows for the given batches and keeps them on the activity.
     */
    static List<Map<String, Object>> toListData(CountBatchActivity activity, CountBatch[] batchs) {
        // Each row maps txtTitle to the location name, txtContent to the count date and remark
        // joined by a newline, and data to the batch itself, which deleteSelectedBatch reads back.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < batchs.length; i++) {
            CountBatch batch = batchs[i];
            Map<String, Object> map = new HashMap<>();
            map.put("txtTitle", StringUtils.nullToEmpty(batch.getLocationName()));
            map.put("txtContent", StringUtils.join("\n", batch.getCountDate(), batch.getRemark()));
            map.put("data", batch);
            list.add(map);
        }
        // Replaces the activity's batchList as a side effect, so the caller gets back the same
        // list the activity keeps.
        activity.batchList = list;
        return list;
    }

    /**
     * Deletes the batch at the selected list position on the server.
     */
    static void deleteSelectedBatch(CountBatchActivity activity) {
        // selectedPosition must be set before this call; the row's data entry supplies the batch
        // number sent along with the worker code.
        String countBatchNo = ((CountBatch) ((Map<?, ?>) activity.listView
                .getItemAtPosition(activity.selectedPosition)).get("data")).getCountBatchNo();
        OrderApi.INSTANCE.deleteCountBatch(new CountBatchDeleteCallback(activity), activity,
                App.instance.getLibState().getWkr(), countBatchNo);
    }

    @Override
    protected final void handleBack() {
        finish();
    }

    @Override
    public void onBtnHeaderRightClick(View view) {
        startActivity(new Intent(this, AddCountBatchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.count_batch);
        this.setHeaderTitle("选择馆藏清点批次");
        headerRightButton.setText("新增");

        this.listView = (FilpperListvew) findViewById(R.id.list);
        this.emptyText = (TextView) findViewById(R.id.txtNullList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses an open popup so it does not stay up while the screen is paused.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OrderApi.INSTANCE.getCountBatches(new CountBatchLoadCallback(this), this);
    }
}
