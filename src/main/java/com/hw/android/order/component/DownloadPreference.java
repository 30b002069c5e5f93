package com.hw.android.order.component;

import android.content.Context;
import android.preference.Preference;

public class DownloadPreference extends Preference {

	/**
	 * Protected, so only subclasses or this package create one.
	 */
	protected DownloadPreference(Context context) {
		super(context);
	}

}
