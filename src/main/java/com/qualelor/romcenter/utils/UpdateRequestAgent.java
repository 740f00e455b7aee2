/*
 * JobsTest shows the agent gets no VersionUpgrade when the server has no newer version.
 */
package com.qualelor.romcenter.utils;

import com.qualelor.android.rom.sdk.bean.VersionUpgrade;

/**
 * Implemented by the host app: receives the newer version that ROMCenter.postUpdateInfo finds.
 */
public interface UpdateRequestAgent {
	void updateRequest(VersionUpgrade vp);
}
