/*
 * Application entry point for the Mi game SDK. It builds the SDK app info as an offline game,
 * keeps the application context and a Mi payment implementation in static fields, and exposes them
 * with the analytics object to the rest of the game.
 */
package com.obberex.goh;

import android.content.Context;

import com.obberex.Fee.Fee;
import com.obberex.Fee.MiPayImpl;
import com.obberex.UserAnalyse.UBA;
import com.obberex.UserAnalyse.UBAImpl;
import com.xiaomi.gamecenter.sdk.MiGameSDKApplication;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;

public class MainAppliaction extends MiGameSDKApplication {
	public static MiAppInfo miAppInfo;
	/**
	 * 用户行为分析接口
	 */
	private static UBA userAnalyse = new UBAImpl();
	private static Fee feeMode;

	/**
	 * 应用上下文
	 */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// feeMode is null until onCreate runs, so getFeeMode must not be relied on earlier.
		feeMode = new MiPayImpl();
	}

	public static void exit() {
		// Sound is released before the process is killed.
		Sound.releaseSound();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static UBA getUBA() {
		return userAnalyse;
	}

	public static Fee getFeeMode() {
		return feeMode;
	}

	@Override
	public MiAppInfo SDK_Init() {

		miAppInfo = new MiAppInfo();
		/*
		 * APP_ID在小米开发者联盟中注册的应用，可得到一个ID编号
		 */
		miAppInfo.setAppId(0);
		/**
		 * APP_KEY在小米开发者联盟中注册的应用，可得到一个KEY编号
		 */
		miAppInfo.setAppKey("YOUR_APP_KEY");
		// The app info is also kept in the static miAppInfo field for other code to read.
		miAppInfo.setAppType(MiGameType.offline);
		return miAppInfo;
	}

}
