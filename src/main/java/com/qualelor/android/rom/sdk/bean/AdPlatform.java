/*
 * Carries the ad id; Gson sets the private field by its name.
 */
package com.qualelor.android.rom.sdk.bean;

/**
 * An ad platform, filled by Gson from the ad service's reply.
 */
public class AdPlatform {
	private String adId;

	public String getAdId() {
		return adId;
	}
}
