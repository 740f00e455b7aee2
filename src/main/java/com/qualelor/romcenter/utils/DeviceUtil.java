/*
 * Reads identifiers from the telephony and connectivity services and from the build constants.
 * Each call asks the system again; nothing is cached.
 */
package com.qualelor.romcenter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device's values that registration sends. Where the system refuses one (no permission,
 * no SIM), it is null.
 */
public class DeviceUtil {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * getDeviceId needs the phone-state permission. Without it Android throws SecurityException,
	 * and the method turns that into null.
	 */
	public static String getIMEI(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getIMSI(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * Has no try block, unlike its neighbours, so any exception from the service reaches the
	 * caller.
	 */
	public static String getSimOperatorInfo(Context context) {
		return telephony(context).getSimOperatorName();
	}

	// The type of the active network, e.g. "WIFI" or "MOBILE".
	public static String getNetworkInfo(Context context) {
		try {
			// getActiveNetworkInfo needs the network-state permission. It gives null when no
			// network is active, and that case also returns null rather than an empty string.
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return info == null ? null : info.getTypeName();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * Build.MODEL and Build.VERSION.RELEASE are constants, so these two need no Context.
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getBuildVersionRelease() {
		return Build.VERSION.RELEASE;
	}
}
