/*
 * Carries a file's download URL; Gson fills downUrl by name.
 */
package com.qualelor.android.rom.sdk.bean;

/**
 * A file of the app's, filled by Gson from the server's reply to apkfile.
 */
public class ApkFile {
	private String downUrl;

	public String getDownUrl() {
		return downUrl;
	}
}
