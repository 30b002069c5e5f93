/*
 * Stores for RadioPreference whether radiobutton1 is the checked button in its group, each time
 * the checked button changes.
 */
package com.hw.android.order.component;

import android.widget.RadioGroup;

import com.hw.android.order.R;

final class RadioPreferenceListener implements RadioGroup.OnCheckedChangeListener {

    final RadioPreference preference;

    RadioPreferenceListener(RadioPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        preference.persistBoolean(preference.radioGroup.getCheckedRadioButtonId() == R.id.radiobutton1);
    }
}
