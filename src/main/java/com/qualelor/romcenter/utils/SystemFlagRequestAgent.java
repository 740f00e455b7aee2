/*
 * Has a single method; JobsTest stores whatever arrives in an AtomicReference.
 */
package com.qualelor.romcenter.utils;

import com.qualelor.android.rom.sdk.bean.SystemFlag;

/**
 * Implemented by the host app: receives the reply to ROMCenter.postSystemFlagInfo.
 */
public interface SystemFlagRequestAgent {
	void systemFlagRequest(SystemFlag sf);
}
