package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game SDK's payment callback: code 0 is paid, others fail or cancel. */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
