/*
 * Checks registration: what init sends to /service/register, that the reply is saved as userId and
 * sent back as a header, which server each URL flag selects, and the crash report that init sends
 * again.
 */
package com.qualelor.romcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import romcenter.ROMCenterServer;

public class RegisterTest extends ServerTest {

	@Test
	public void initRegistersTheDeviceAndTheNextRequestCarriesItsId() {
		ROMCenter.initROMCenter(context, "key", "role", "channel-7");
		ROMCenter.memoryFree(); // the reply still arrives and is kept
		ROMCenterServer.Call register = awaitCall(server, "/service/register");
		// With no id saved yet in this test's fresh prefs, the userId header carries the IMEI,
		// imei-1 from ServerTest.
		assertEquals("imei-1", register.form.get("device_id"));
		assertEquals("imei-1", register.userId);
		assertEquals("channel-7", register.form.get("from_where"));
		assertEquals(context.getPackageName(), register.form.get("app_package"));
		// version is the package's versionCode, which ServerTest sets to 2.
		assertEquals("2", register.form.get("version"));
		assertTrue(await(() -> report().getString("userId", null) != null));
		String userId = report().getString("userId", null);

		server.calls.clear();
		ROMCenter.initROMCenter(context, "key", "channel-7");
		// The second init sends the saved id, the server's user-N reply, as its header.
		assertEquals(userId, awaitCall(server, "/service/register").userId);
	}

	@Test
	public void urlFlagOverloadsSendToTheServerTheirFlagNames() throws Exception {
		// A second server on a free port serves abroad. Each flag's property names its root, and
		// it is read when init selects that flag.
		ROMCenterServer abroad = new ROMCenterServer(0);
		System.setProperty("romcenter.url.abroad", abroad.root());
		System.setProperty("romcenter.url.test", server.root());
		try {
			ROMCenter.initROMCenter(context, "key", "channel", ROMCenter.ROMCENTER_URL_ABROAD);
			assertEquals("imei-1", awaitCall(abroad, "/service/register").form.get("device_id"));
			assertNull(server.last("/service/register"));

			ROMCenter.initROMCenter(context, "key", "role", "channel", ROMCenter.ROMCENTER_URL_TEST);
			assertNotNull(awaitCall(server, "/service/register"));
			// There is still only one call, so the TEST flag moved the root away from abroad.
			assertEquals(1, abroad.calls.size());
		} finally {
			abroad.stop();
			System.clearProperty("romcenter.url.abroad");
			System.clearProperty("romcenter.url.test");
		}
	}

	@Test
	public void initResendsTheSavedCrashAndPostCrashMSGSendsOne() {
		// A saved crash with crashflag true is sent on init as the userlog content, and the flag
		// is then cleared. Waiting for false against a default of true shows it was written.
		report().edit().putBoolean("crashflag", true).putString("crash", "NPE at Main.java:12").commit();
		ROMCenter.initROMCenter(context, "key", "channel");
		assertEquals("NPE at Main.java:12", awaitCall(server, "/service/userlog").form.get("content"));
		assertTrue(await(() -> !report().getBoolean("crashflag", true)));

		ROMCenter.postCrashMSG("second crash");
		// A new message reaches userlog directly, once the saved one is cleared.
		assertTrue(await(() -> "second crash".equals(server.last("/service/userlog").form.get("content"))));
	}
}
