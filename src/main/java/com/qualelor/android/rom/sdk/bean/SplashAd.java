/*
 * Carries the splash ad's advertiser and numeric id; a reply without adId leaves it at 0, its int
 * default.
 */
package com.qualelor.android.rom.sdk.bean;

/**
 * The splash ad, filled by Gson from the ad service's reply; its id is what reportAdDisplay and
 * reportAdClick take.
 */
public class SplashAd {
	private String advertiser;
	private int adId;

	public String getAdvertiser() {
		return advertiser;
	}

	public int getAdId() {
		return adId;
	}
}
