/*
 * Shows a host's order of calls: init first, then a wait until registration's saved userId
 * appears, then an update request and a wait for its agent. Each wait idles the main looper, where
 * replies arrive.
 */
package com.qualelor.romcenter;

import com.qualelor.android.rom.sdk.bean.VersionUpgrade;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The example: a host app's part, run in Robolectric against the server's replacement in stubs/.
 * It is kept out of the plain test run: mvn -B -q test -Dtest=ExampleHostApp
 */
public class ExampleHostApp extends ServerTest {

	@Test
	public void run() {
		ROMCenter.initROMCenter(context, "user-key", "channel-1");
		await(() -> report().getString("userId", null) != null);
		System.out.println("userId: " + report().getString("userId", null));

		AtomicReference<VersionUpgrade> update = new AtomicReference<>();
		ROMCenter.postUpdateInfo(update::set);
		await(() -> update.get() != null);
		// await gives up after five seconds and the agent may still be unset, so this prints null
		// instead of throwing.
		System.out.println("download URL: " + (update.get() == null ? null : update.get().getDownUrl()));
	}
}
