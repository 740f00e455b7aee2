/*
 * Has a single method, so a method reference such as AtomicReference::set is enough.
 */
package com.qualelor.romcenter.utils;

import com.qualelor.android.rom.sdk.bean.SplashAd;

/**
 * Implemented by the host app: receives the splash ad that ROMCenter.postSplashADInfo asks for.
 */
public interface SplashADRequestAgent {
	void SplashADRequest(SplashAd splashAd);
}
