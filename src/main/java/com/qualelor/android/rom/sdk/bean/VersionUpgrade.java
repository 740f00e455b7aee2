/*
 * Carries the newer version's download URL; if the field is absent it stays null.
 */
package com.qualelor.android.rom.sdk.bean;

/**
 * A newer version of the app, filled by Gson from the server's reply to apkupgrade.
 */
public class VersionUpgrade {
	private String downUrl;

	public String getDownUrl() {
		return downUrl;
	}
}
