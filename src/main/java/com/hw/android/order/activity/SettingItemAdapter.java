/*
 * List adapter for the settings screen that builds each row once and keeps it in SettingActivity,
 * keyed by item id. The constructor calls getView for every position, so all rows exist before the
 * list asks for them. Later calls return the stored view and ignore convertView. Rows are inflated
 * with a null parent, so the root layout's parameters are not applied from the XML.
 */
package com.hw.android.order.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.utils.AppUtils;

/**
 * Adapter for setting items which is customized list item.
 */
final class SettingItemAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private SettingItem[] items;
    final SettingActivity activity;

    public SettingItemAdapter(SettingActivity activity,
            SettingItem[] items, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Must run after items is set, since getCount reads its length.
        preloadViews();
    }

    private void preloadViews() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            // initialize, returned views will be cached by Activity
            getView(i, null, null);
        }
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change if the array order changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        SettingItem item = items[position];
        
        View v = null;
        // A row is built only when the activity holds none for this id, so two items sharing an id
        // would return the same view.
        if (activity.getItem(item.id) == null) {
            // Item id 8 uses its own layout with a title and summary but no right-hand image.
            if (item.id == 8) {
                v = inflater.inflate(R.layout.setting_current_update,
                        null);
                TextView txtView = (TextView) v
                        .findViewById(R.id.txtTitle);
                TextView txtViewSummary = (TextView) v
                        .findViewById(R.id.txtSummary);
                txtView.setText(item.title);
                txtViewSummary.setText(item.summary);
            } else {
                v = inflater.inflate(R.layout.setting_item, null);
                TextView txtView = (TextView) v
                        .findViewById(R.id.txtTitle);
                TextView txtViewSummary = (TextView) v
                        .findViewById(R.id.txtSummary);
                ImageView imgRight = (ImageView) v
                        .findViewById(R.id.imgRight);
                txtView.setText(item.title);
                txtViewSummary.setText(item.summary);
                {
                    // Icon 0 leaves the image empty. The next drawable is only shown, while any
                    // other icon also gets a click listener.
                    if (item.icon != 0) {
                        imgRight.setBackgroundResource(item.icon);
                        if (item.icon != R.drawable.next) {
                            imgRight
                                    .setOnClickListener(new SettingItemIconClickListener(this));
                        }
                    }
                }
            }

            // The background depends on the row count and position, so each cached row keeps the
            // look chosen for the position it was first built at.
            v = AppUtils.applyListItemBackground(v,
                    items.length, position);
            activity.putItem(item.id,
                    new SettingItemView(activity, v));
        } else {
            SettingItemView itemView = activity.getItem(item.id);
            v = itemView.getView();
        }

        return v;
    }
    
}
