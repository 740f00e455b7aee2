/*
 * Drives each ROMCenter request against ROMCenterServer and checks what its agent is told or what
 * the server received. Every test starts from a registered device, because init waits until the
 * saved userId appears. Agents write into a thread-safe list or an AtomicReference, and the waits
 * idle the main looper until these fill or time runs out. A check that nothing arrives instead
 * idles for a fixed time and then asserts the value is still empty.
 */
package com.qualelor.romcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qualelor.android.rom.sdk.ClientInfo;
import com.qualelor.android.rom.sdk.bean.AdPlatform;
import com.qualelor.android.rom.sdk.bean.ApkFile;
import com.qualelor.android.rom.sdk.bean.SplashAd;
import com.qualelor.android.rom.sdk.bean.SystemFlag;
import com.qualelor.android.rom.sdk.bean.VersionUpgrade;
import com.qualelor.romcenter.utils.ApkFlagExRequestAgent;
import com.qualelor.romcenter.utils.ApkFlagRequestAgent;
import com.qualelor.romcenter.utils.FeedBackRequestAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import romcenter.ROMCenterServer;

public class JobsTest extends ServerTest {
	// What the agents below were told, in order.
	private final List<String> told = new CopyOnWriteArrayList<>();

	@Before
	public void init() {
		ROMCenter.initROMCenter(context, "key", "channel-7");
		// assertTrue makes a registration that doesn't finish within five seconds fail here rather
		// than in a later step.
		assertTrue(await(() -> report().getString("userId", null) != null));
	}

	private void pointAtGoneServer() throws IOException {
		ROMCenterServer gone = new ROMCenterServer(0);
		ClientInfo.RESOURCE_ROOT_URL = gone.root();
		gone.stop();
	}

	// Both flag agents' calls have the same form, so one agent serves postApkFlagInfo and the Ex call.
	private class FlagAgent implements ApkFlagRequestAgent, ApkFlagExRequestAgent {
		@Override
		public void updateRequest(String flag) {
			told.add("request " + flag);
		}

		@Override
		public void updateApkFlags(String flag, String AppKey) {
			told.add("flags " + flag + " " + AppKey);
		}

		@Override
		public void updateApkFlagError(String error, String AppKey) {
			// Only the key is recorded, so the checks don't depend on the error's text.
			told.add("error " + AppKey);
		}
	}

	private final FlagAgent flagAgent = new FlagAgent();

	private final FeedBackRequestAgent feedbackAgent = new FeedBackRequestAgent() {
		@Override
		public void FeedBackRequest() {
			told.add("sent");
		}

		@Override
		public void FeedBackRequestError(String error) {
			// Records only whether a message came, so an unreachable server gives "error true"
			// whatever the text is.
			told.add("error " + (error != null));
		}
	};

	@Test
	public void updateReachesTheAgentOnlyForANewerVersion() {
		AtomicReference<VersionUpgrade> update = new AtomicReference<>();
		ROMCenter.postUpdateInfo(update::set);
		assertTrue(await(() -> update.get() != null));
		// Version 2, set in ServerTest, got this URL, and version 3 below gets nothing. The
		// server's data therefore holds 3 as this package's newest version.
		assertEquals("http://downloads.romcenter.invalid/apk/app-3.apk", update.get().getDownUrl());

		// init runs again so that the version it gathers is the new 3, which the next assert
		// checks was sent as version.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 3;
		ROMCenter.initROMCenter(context, "key", "channel-7");
		// Both are reset so that awaitCall and the null check see only the second request.
		server.calls.clear();
		update.set(null);
		ROMCenter.postUpdateInfo(update::set);
		assertEquals("3", awaitCall(server, "/service/apkupgrade").form.get("version"));
		// The server answers an empty body. After a second of idling the reference is still null,
		// so no VersionUpgrade reached the agent.
		idle(1000);
		assertNull(update.get());
	}

	@Test
	public void systemFlagReachesTheAgent() {
		AtomicReference<SystemFlag> flag = new AtomicReference<>();
		// The server echoes app_package as packageName only when its data holds a version above
		// version_code. This reply therefore shows the first argument is sent as app_package and
		// its stored version exceeds 100.
		ROMCenter.postSystemFlagInfo(flag::set, "com.android.launcher3", "100");
		assertTrue(await(() -> flag.get() != null));
		assertEquals("com.android.launcher3", flag.get().getPackageName());
	}

	@Test
	public void apkFlagReachesTheAgentByBothOverloads() {
		// Each call tells the agent twice, flags first and then the plain request. The server
		// answers with its data's value for the key position: full for 1 and volunteer for 2.
		ROMCenter.postApkFlagInfo(flagAgent, "1");
		assertTrue(await(() -> told.size() == 2));
		ROMCenter.postApkFlagInfo(flagAgent, context.getPackageName(), "2", "model", "US", "channel-7");
		assertTrue(await(() -> told.size() == 4));
		assertEquals(List.of("flags full 1", "request full", "flags volunteer 2", "request volunteer"), told);
		// The long overload sends its country argument as country_code.
		assertEquals("US", server.last("/service/apkflag").form.get("country_code"));
	}

	@Test
	public void apkFlagExTellsEachKeyItsFlagOrItsError() throws IOException {
		// One request per key. Replies may arrive in either order, so the check is containsAll,
		// not equals.
		ROMCenter.postApkFlagInfoEx(flagAgent, "1", "2");
		assertTrue(await(() -> told.size() == 2));
		assertTrue(told.containsAll(List.of("flags full 1", "flags volunteer 2")));

		told.clear();
		// With the server gone, each key gets its own error call that names it.
		pointAtGoneServer();
		ROMCenter.postApkFlagInfoEx(flagAgent, "1", "2");
		assertTrue(await(() -> told.size() == 2));
		assertTrue(told.containsAll(List.of("error 1", "error 2")));
	}

	@Test
	public void apkFileReachesTheAgent() {
		AtomicReference<ApkFile> file = new AtomicReference<>();
		// The server looks up its URL under the package, file_type and file_version, so the URL
		// theme-2.zip shows both arguments arrived in those fields.
		ROMCenter.postApkFileInfo(file::set, "theme", "2");
		assertTrue(await(() -> file.get() != null));
		assertEquals("http://downloads.romcenter.invalid/file/theme-2.zip", file.get().getDownUrl());
	}

	@Test
	public void adsReachTheirAgentsAndReportsTheServer() {
		AtomicReference<SplashAd> splash = new AtomicReference<>();
		AtomicReference<AdPlatform> platform = new AtomicReference<>();
		ROMCenter.postSplashADInfo(splash::set);
		ROMCenter.postAdPlatformInfo(platform::set, "7");
		// Both requests are in flight together and one wait covers them both.
		assertTrue(await(() -> splash.get() != null && platform.get() != null));
		assertEquals("Qualelor", splash.get().getAdvertiser());
		// The server echoes ad_id, so "7" coming back shows the argument is sent as ad_id.
		assertEquals("7", platform.get().getAdId());

		// The splash ad's id from the server is 42, so the reports go to the paths ending in /42.
		ROMCenter.reportAdDisplay(splash.get().getAdId());
		ROMCenter.reportAdClick(splash.get().getAdId());
		assertNotNull(awaitCall(server, "/reportAdDisplay/42"));
		assertNotNull(awaitCall(server, "/reportAdClick/42"));
	}

	@Test
	public void commentReachesTheServerWhole() {
		// The & and = would split the form field if sent raw. The server URL-decodes the body, so
		// getting the same text back shows it was encoded whole. The star count 5 arrives as the
		// text "5".
		ROMCenter.postComment("fast & small = 100%", 5);
		ROMCenterServer.Call comment = awaitCall(server, "/service/usercomment");
		assertEquals("fast & small = 100%", comment.form.get("content"));
		assertEquals("5", comment.form.get("stars"));
	}

	@Test
	public void feedbackReachesTheServerAndTellsTheAgent() throws IOException {
		// One agent is kept for all feedback calls, and the first reply to arrive clears it,
		// so each call here waits for its own reply before the next is made.
		ROMCenter.postFeedback(feedbackAgent, "bug", "again", "me", "operator", "wifi");
		assertTrue(await(() -> told.contains("sent")));
		// The same call, now against a port nothing listens on, reaches the error method.
		pointAtGoneServer();
		ROMCenter.postFeedback(feedbackAgent, "bug", "again", "me", "operator", "wifi");
		assertTrue(await(() -> told.contains("error true")));

		// Points back at the working server, which ServerTest's @Before does only between tests.
		ClientInfo.RESOURCE_ROOT_URL = server.root();
		server.calls.clear();
		ROMCenter.postFeedback("bug", "it stops", "me@example.com", "operator", "wifi");
		ROMCenterServer.Call feedback = awaitCall(server, "/service/userfeedback");
		assertEquals("it stops", feedback.form.get("content"));
		assertEquals("bug", feedback.form.get("feedback_type"));
		assertEquals("me@example.com", feedback.form.get("contact"));
		assertEquals("operator", feedback.form.get("operators"));
		assertEquals("wifi", feedback.form.get("network"));
	}

	@Test
	public void cancelledRequestReachesNoAgent() {
		AtomicReference<VersionUpgrade> update = new AtomicReference<>();
		ROMCenter.postUpdateInfo(update::set);
		// Volley doesn't deliver a cancelled request, so the agent stays unset even if the server
		// answered.
		new ROMCenter().cancelPendingRequests("user_update");
		idle(1000);
		assertNull(update.get());
	}

	@Test
	public void memoryFreeStopsRequestsUntilTheNextInit() {
		// No apkupgrade request reaches the server at all. The next test's @Before runs init
		// again, so this state doesn't leak.
		ROMCenter.memoryFree();
		ROMCenter.postUpdateInfo(vp -> { });
		idle(1000);
		assertNull(server.last("/service/apkupgrade"));
	}

	@Test
	public void debugLogIsWrittenOnlyWhileOn() {
		// memoryFree stops requests, as the test above shows, so the null agent is never called
		// and only the log is checked. The switch is turned back off so that later tests write no
		// log.
		ROMCenter.memoryFree();
		ShadowLog.clear();
		ROMCenter.setDebugOn(false);
		ROMCenter.postUpdateInfo(null);
		assertTrue(ShadowLog.getLogsForTag("ROMCenter").isEmpty());
		ROMCenter.setDebugOn(true);
		ROMCenter.postUpdateInfo(null);
		ROMCenter.setDebugOn(false);
		assertFalse(ShadowLog.getLogsForTag("ROMCenter").isEmpty());
	}

	@Test
	public void printHexStringJoinsTwoDigitHex() {
		// Each byte becomes two lowercase hex digits, joined by colons: 0x0A gives 0a, 0xFF,
		// negative as a byte, gives ff, and 0x00 gives 00. An empty array gives the empty string.
		assertEquals("0a:ff:00", ROMCenter.printHexString(new byte[] {0x0A, (byte) 0xFF, 0x00}));
		assertEquals("", ROMCenter.printHexString(new byte[0]));
	}
}
