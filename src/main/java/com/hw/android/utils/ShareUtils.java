package com.hw.android.utils;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ShareUtils {

	/** Offers the text, with the file attached, to any app that takes a share. */
	public static void share(Activity activity, String subject, String text, String filePath) {
		send(activity, "text/plain", subject, text, filePath);
	}

	/** An ACTION_SEND chooser for the given type, with subject, text and the file attached. */
	static void send(Activity activity, String type, String subject, String text, String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
