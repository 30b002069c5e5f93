/*
 * Shows a static about screen: the header's right button is hidden, the version line comes from
 * the installed package's version name, and the web line is filled with a fixed address. Back
 * simply finishes.
 */
package com.hw.android.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hw.android.order.R;
import com.hw.android.utils.App;

public class AboutActivity extends BaseActivity {
	@Override
	protected final void handleBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState, R.layout.about);
		this.setHeaderTitle("关于");
		this.headerRightButton.setVisibility(View.GONE);

		TextView txtVersion = (TextView) this.findViewById(R.id.txtVersion);
		TextView txtWeb = (TextView) this.findViewById(R.id.txtWeb);
		txtVersion.setText("Ver " + App.packageInfo.versionName);
		txtWeb.setText("http://www.vendor.example");
	}
}
