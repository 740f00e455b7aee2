/*
 * Reads the SIM's country as the telephony service reports it, a lowercase ISO 3166 code such as
 * "us", with no caching.
 */
package com.qualelor.romcenter.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class GlobalUtil {

	/**
	 * The SIM's country code, empty or null without a SIM.
	 */
	public static String findCountryBySIMCard(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
	}
}
