package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng feedback service: it logs what it is told under the tag "UMFeedback". */
public class UMFeedbackService {
	private static final String TAG = "UMFeedback";

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i(TAG, "reply notification " + type);
	}

	public static void openUmengFeedbackSDK(Context context) {
		Log.i(TAG, "open feedback");
	}
}
