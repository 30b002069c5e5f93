/*
 * Plain holder for one settings row. id selects the row's layout and its slot in the activity's
 * view cache, title and summary fill its text, and icon is a drawable id, with zero meaning none.
 */
package com.hw.android.order.activity;

final class SettingItem {

    final SettingActivity activity;

    public SettingItem(SettingActivity activity, int id,
            String title, String summary, int icon) {
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.icon = icon;
    }

    int id;
    String title;
    String summary;
    int icon;
    
}
