package com.hw.android.order.component;

import android.preference.Preference;

public class DownloadPreference extends Preference {

	/**
	 * Protected, so only subclasses or this package create one; Preference receives a null
	 * context.
	 */
	protected DownloadPreference() {
		super(null);
	}

}
