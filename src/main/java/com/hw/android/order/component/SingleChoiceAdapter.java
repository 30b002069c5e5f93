/*
 * Array adapter showing each element's toString in a platform single-choice row; the table uses it
 * for the subscriber list and for each subscriber's fund list.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 单选框适配器
 */
public final class SingleChoiceAdapter extends ArrayAdapter {

	public SingleChoiceAdapter(Context ctx, Object[] array) {
		super(ctx, android.R.layout.select_dialog_singlechoice, android.R.id
				.text1, array);
        setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
    }
}
