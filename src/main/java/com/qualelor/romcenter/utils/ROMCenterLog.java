/*
 * A single static switch, shared by every caller, gates both log levels. It starts off, so nothing
 * is logged until debugSwitch(true) runs.
 */
package com.qualelor.romcenter.utils;

import android.util.Log;

/**
 * The library's log: writes to android.util.Log only while the debug switch is on.
 */
public class ROMCenterLog {
	private static boolean mDebug = false;

	public static void debugSwitch(boolean debugSwitch) {
		mDebug = debugSwitch;
	}

	public static void v(String tag, String msg) {
		if (mDebug) {
			Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (mDebug) {
			Log.w(tag, msg);
		}
	}
}
