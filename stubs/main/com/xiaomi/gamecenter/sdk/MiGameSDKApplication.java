package com.xiaomi.gamecenter.sdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

/**
 * Stand-in for the Xiaomi game SDK's application class (the billing service cannot be had here):
 * it asks the game for its app info at start, as the SDK does, and keeps it.
 */
public abstract class MiGameSDKApplication extends Application {
	private MiAppInfo appInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		appInfo = SDK_Init();
		Log.i("MiGameSDK", "init " + appInfo);
	}

	public abstract MiAppInfo SDK_Init();
}
