/*
 * Declares the same two flag methods as ApkFlagExRequestAgent, so one class can implement both, as
 * JobsTest's FlagAgent does.
 */
package com.qualelor.romcenter.utils;

/**
 * Implemented by the host app: receives the flag that ROMCenter.postApkFlagInfo asks for,
 * first with its key position, then alone.
 */
public interface ApkFlagRequestAgent {
	void updateRequest(String flag);

	void updateApkFlags(String flag, String AppKey);
}
