/*
 * Has a single method; JobsTest passes AtomicReference::set to record the file.
 */
package com.qualelor.romcenter.utils;

import com.qualelor.android.rom.sdk.bean.ApkFile;

/**
 * Implemented by the host app: receives the file that ROMCenter.postApkFileInfo asks for.
 */
public interface ApkFileRequestAgent {
	void updateApkFile(ApkFile apkFile);
}
