/*
 * Carries the package name given back in the systemFlag reply.
 */
package com.qualelor.android.rom.sdk.bean;

/**
 * A system apk's flag, filled by Gson from the server's reply to systemFlag.
 */
public class SystemFlag {
	private String packageName;

	public String getPackageName() {
		return packageName;
	}
}
