/*
 * Lets the operator choose a seller, a catalog (batch) text and an offline-check mode, then saves
 * them into the operator settings taken from App and persists them through BlobStore. Picking a
 * seller refills the catalog autocomplete from that seller's catalog list, and the saved remark is
 * restored when the new list contains it. The header button validates and saves, and on a
 * first-run request (requestType 0) opens the order screen. Back on other requests compares the
 * saved seller code and remark with the current inputs and asks before dropping changes.
 */
package com.hw.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.component.DropdownField;
import com.hw.android.order.component.LabeledEditField;
import com.hw.android.order.component.ToggleSwitch;
import com.hw.android.order.data.bean.Seller;
import com.hw.android.order.data.db.BlobStore;
import com.hw.android.utils.App;
import com.hw.android.utils.DownloadStateNotifier;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.SettingsBean;
import com.hw.android.utils.StringUtils;

import java.util.List;
import java.util.Timer;

public class SetSellerActivity extends BaseActivity {

    // 输入模式
    private ToggleSwitch modeCheck;

    // 书商
    SettingsBean operatorConfig = App.instance.getOperatorState();
    DropdownField sellerSpinner;

    // 批次
    AutoCompleteTextView catalogEdit;
    ArrayAdapter catalogAdapter;

    // 提示
    TextView offlineTipView;

    // 根据所选书商刷新批次列表
    static void refreshCatalogs(SetSellerActivity activity) {
        // Starts from an empty adapter and empty text, so a null seller or a seller with no
        // catalogs leaves the field blank.
        activity.catalogAdapter.clear();
        activity.catalogEdit.setText("");
        if (activity.sellerSpinner.getValue() != null) {
            List catalogList = ((Seller) activity.sellerSpinner.getValue()).getCatalogList();
            if (!ObjectUtils.isEmpty(catalogList)) {
                activity.catalogAdapter.addAll(catalogList);
                // Prefills the saved remark only when it is one of this seller's catalogs; for any
                // other seller the field stays blank.
                if (ObjectUtils.indexOfString(((Seller) activity.sellerSpinner.getValue()).getCatalogList(),
                        activity.operatorConfig.getRemark()) != -1) {
                    activity.catalogEdit.setText(activity.operatorConfig.getRemark());
                } else {
                    activity.catalogEdit.setText("");
                }
            }
        }
        // setText on an AutoCompleteTextView can start filtering and pop the list open, so the
        // dropdown is closed after the text changes.
        activity.catalogEdit.dismissDropDown();
    }

    @Override
    protected final void handleBack() {
        // requestType 0 leaves with no check; any other request checks first for unsaved changes.
        if (requestType == 0)
            finish();
        else {
            // An empty saved seller name means no seller and batch were ever saved, so leaving is
            // blocked with a toast.
            if (StringUtils.isEmpty(App.instance.getOperatorState().getName()))
                DialogHelper.showToast(this, "书商批次还未设置！");
            else if (operatorConfig.getName().equals(((Seller) sellerSpinner.getValue()).getCode())
                    && operatorConfig.getRemark().equals(catalogEdit.getText().toString()))
                finish();
            else
                DialogHelper.showAlertDialog(this, null, "书商批次已改变，不保存直接退出？",
                        new SellerExitConfirmListener(this));
        }
    }

    @Override
    public void onBtnHeaderRightClick(View view) {
        // Saving needs a non-empty catalog text.
        if (StringUtils.isEmpty(catalogEdit.getText().toString())) {
            DialogHelper.showToast(this, "批次不能为空");
        } else if (modeCheck.isChecked() && StringUtils.isEmpty(App.instance.getDownloadState().getLastUpdate())) {
            DialogHelper
                    .showAlertDialog(this, null, "未同步馆藏，无法使用离线模式，立即同步馆藏？",
                            new SellerOpenSettingsRunnable(this));
        } else {
            // The stored name is the seller's code, the same value onCreate uses to find the
            // seller again.
            operatorConfig.setName(((Seller) sellerSpinner.getValue()).getCode());
            operatorConfig.setRemark(catalogEdit.getText().toString());
            // enabled is stored as the inverse of the switch, so enabled=false means offline mode.
            operatorConfig.setEnabled(!modeCheck.isChecked());
            BlobStore.instance.update("operatorState", operatorConfig);
            List catalogs = ((Seller) sellerSpinner.getValue()).getCatalogList();
            // A new remark goes to position 0 of the selected seller's catalog list so it is
            // listed first next time; the seller collection is persisted only when the list
            // changed.
            if (!catalogs.contains(operatorConfig.getRemark())) {
                catalogs.add(0, operatorConfig.getRemark());
                BlobStore.instance.update("seller", App.instance.getSellers());
            }
            // On a first-run request saving leads on to the order screen; either way this screen
            // closes.
            if (requestType == 0)
                startActivity(new Intent(this, OrderActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.set_seller);

        setHeaderTitle("设置本次操作参数");

        View txtBtn = findViewById(R.id.txtViewOrderList);
        txtBtn.setOnClickListener(new OpenOrderListListener(this));

        DownloadStateNotifier.instance.start();

        this.modeCheck = new ToggleSwitch(findViewById(R.id.chkMode), "离线查重");
        this.modeCheck.setListener(new OfflineModeCallback(this));
        this.offlineTipView = (TextView) findViewById(R.id.txtOfflineTip);

        // The switch shows the inverse of enabled, matching the save logic.
        this.modeCheck.setChecked(!operatorConfig.isEnabled());

        if (operatorConfig.isEnabled())
            this.offlineTipView.setVisibility(View.GONE);
        else {
            this.offlineTipView.setVisibility(View.VISIBLE);
            // lastItemType 0 reads as all books and any other value as Chinese books.
            this.offlineTipView.setText("本地数据库("
                    + (App.instance.getDownloadState().getLastItemType() == 0 ? "全部图书" : "中文图书")
                    + ")更新时间：" + App.instance.getDownloadState().getLastUpdate());
        }

        this.offlineTipView = (TextView) findViewById(R.id.txtOfflineTip);

        this.sellerSpinner = new DropdownField(findViewById(R.id.spiSeller), "书商", "请输入书商",
                App.instance.getSellers());

        new LabeledEditField(findViewById(R.id.txtCatalog), "批次说明",
                "请输入批次说明");
        // The editable view is the txtValue child inside the txtCatalog container that
        // LabeledEditField set up.
        this.catalogEdit = (AutoCompleteTextView) findViewById(R.id.txtCatalog).findViewById(R.id.txtValue);

        sellerSpinner.setOnItemClickListener(new SetSellerItemClickListener(this));

        // Finds the seller whose code field equals the saved name; with no match, the first seller
        // is selected.
        int sellerIdx = ObjectUtils.indexOfFieldValue(App.instance.getSellers(), "code", operatorConfig.getName());
        if (sellerIdx != -1) {
            sellerSpinner.setSelectedIndex(sellerIdx);
        } else {
            sellerSpinner.setSelectedIndex(0);
        }

        this.catalogEdit.setOnClickListener(new SellerDropDownToggleListener(this));

        this.catalogAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line);
        this.catalogEdit.setAdapter(catalogAdapter);

        // The handler runs SellerHandlerCallback on the main thread when the timer task posts to
        // it, 500 ms after onCreate.
        Handler handler = new Handler(new SellerHandlerCallback(this));

        (new Timer()).schedule(new HandlerTimerTask(this, handler), 500);
    }
}
