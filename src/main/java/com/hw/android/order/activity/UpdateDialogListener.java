/*
 * Opens the download page for a newer app build: the positive button builds a download address
 * containing the version and hands it to a view intent, and any other button does nothing.
 */
package com.hw.android.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
	final VersionCheckCallback parent;
	private final String version;
	
	UpdateDialogListener(VersionCheckCallback parent, String version) {
		this.parent = parent;
		this.version = version;
    }
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			String strURL = "https://www.downloads.example/download/order(" + version + ").apk";
			parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strURL)));
		}
	}
}
