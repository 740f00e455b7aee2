/*
 * Has a single method, so a host can pass a lambda or a method reference.
 */
package com.qualelor.romcenter.utils;

import com.qualelor.android.rom.sdk.bean.AdPlatform;

/**
 * Implemented by the host app: receives the ad platform that ROMCenter.postAdPlatformInfo asks for.
 */
public interface AdPlatformRequestAgent {
	void updateRequest(AdPlatform adPlatform);
}
