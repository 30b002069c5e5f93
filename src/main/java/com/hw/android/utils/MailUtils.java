package com.hw.android.utils;

import android.app.Activity;

public final class MailUtils {

	/** Opens an e-mail app with the subject, body and the file attached. */
	public static void sendMail(Activity activity, String subject, String body, String filePath) {
		ShareUtils.send(activity, "message/rfc822", subject, body, filePath);
	}
}
