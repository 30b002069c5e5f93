package com.hw.android.utils;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class MailUtils {

	/** Opens an e-mail app with the subject, body and the file attached. */
	public static void sendMail(Activity activity, String subject, String body, String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
