/*
 * Keeps one shared, mutable root URL for every request: it starts at the internal server's root,
 * and setUrlAddress swaps in another flag's root so that requests built afterwards go there.
 */
package com.qualelor.android.rom.sdk;

import com.qualelor.romcenter.ROMCenter;

/**
 * The root URL of the ROM center server that every request goes to. The servers' addresses are
 * settings: the system properties romcenter.url.test, romcenter.url.internal, romcenter.url.abroad
 * and romcenter.url.blu, with placeholders under the reserved .invalid domain by default.
 */
public class ClientInfo {
	// Indexed by ROMCenter.ROMCENTER_URL_TEST, _INTERNAL, _ABROAD and _BLU.
	private static final String[] SERVERS = {"test", "internal", "abroad", "blu"};

	public static String RESOURCE_ROOT_URL = rootOf(ROMCenter.ROMCENTER_URL_INTERNAL);

	public static String getRootResourceUrl() {
		return RESOURCE_ROOT_URL;
	}

	public static void setUrlAddress(int urlFlag) {
		RESOURCE_ROOT_URL = rootOf(urlFlag);
	}

	/**
	 * urlFlag indexes SERVERS, so a flag outside 0 to 3 throws ArrayIndexOutOfBoundsException. The
	 * property is read on each call, so setting one later takes effect only at the next
	 * setUrlAddress.
	 */
	private static String rootOf(int urlFlag) {
		return System.getProperty("romcenter.url." + SERVERS[urlFlag], "http://" + SERVERS[urlFlag] + ".romcenter.invalid");
	}
}
