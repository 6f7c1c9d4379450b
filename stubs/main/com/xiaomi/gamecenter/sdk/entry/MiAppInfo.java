/*
 * Only stores these settings; toString leaves out appKey.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game SDK's app registration info. */
public class MiAppInfo {
	private int appId;
	private String appKey;
	private MiGameType appType;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppType(MiGameType appType) {
		this.appType = appType;
	}

	@Override
	public String toString() {
		return "app " + appId + " (" + appType + ")";
	}
}
