package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game SDK's game types. */
public enum MiGameType {
	offline
}
