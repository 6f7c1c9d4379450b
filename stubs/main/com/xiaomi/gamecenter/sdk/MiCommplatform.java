package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

/**
 * Stand-in for the Xiaomi game SDK's billing service. No payment can be made here: every purchase
 * is answered unpaid with the SDK's failure code -18003, on the main thread, as the SDK answers.
 */
public class MiCommplatform {
	public static final int CODE_PAY_FAILED = -18003;
	private static MiCommplatform instance = new MiCommplatform();

	protected MiCommplatform() {
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miUniPayOffline(Activity activity, final MiBuyInfoOffline info,
			final OnPayProcessListener listener) {
		Log.i("MiCommplatform", "pay " + info + ": unpaid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.finishPayProcess(CODE_PAY_FAILED);
			}
		});
	}
}
