package com.umeng.fb;

/** Stand-in for the Umeng feedback service's notification kinds. */
public enum NotificationType {
	NotificationBar
}
