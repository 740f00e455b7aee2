/*
 * The flag and error calls name the key they answer, so a host can match replies that arrive in
 * any order.
 */
package com.qualelor.romcenter.utils;

/**
 * Implemented by the host app: receives each key's flag from ROMCenter.postApkFlagInfoEx, or
 * the error for that key.
 */
public interface ApkFlagExRequestAgent {
	void updateRequest(String flag);

	void updateApkFlags(String flag, String AppKey);

	void updateApkFlagError(String error, String AppKey);
}
