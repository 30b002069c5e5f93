/*
 * Array adapter for spinners: the closed view uses the platform's simple spinner item and the open
 * list uses its dropdown item, each showing the element's toString in text1.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 简单的下拉框适配器
 */
public final class SimpleSpinnerAdapter extends ArrayAdapter {

    public SimpleSpinnerAdapter(Context ctx, Object[] array) {
        super(ctx, android.R.layout.simple_spinner_item, android.R.id.text1, array);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
