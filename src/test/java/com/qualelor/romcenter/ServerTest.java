/*
 * The base of the server-backed tests. One ROMCenterServer serves each test class, and before each
 * test the library is pointed at it with versionCode 2 and IMEI imei-1, so requests carry known
 * values. Volley's replies run on the main looper, which here runs posted work only when a test
 * idles it, so every wait idles it in 10 ms steps.
 */
package com.qualelor.romcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.qualelor.android.rom.sdk.ClientInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import romcenter.ROMCenterServer;

/**
 * Runs ROMCenter as a host app does, against the ROM center server's replacement in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Static, so it is shared by all tests of a class and started once on a free port, 0.
	 */
	protected static ROMCenterServer server;
	protected Context context;

	@BeforeClass
	public static void startServer() throws IOException {
		server = new ROMCenterServer(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		context = RuntimeEnvironment.getApplication();
		// RESOURCE_ROOT_URL is static, so a test that changes it is undone here.
		ClientInfo.RESOURCE_ROOT_URL = server.root();
		// Calls from an earlier test are dropped, so last finds only this test's calls.
		server.calls.clear();
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
	}

	// Lets the replies still on their way arrive in this test, not the next.
	@After
	public void drain() {
		idle(200);
	}

	/**
	 * The prefs file where the tests read the saved userId and the crash fields and write the
	 * crash fields.
	 */
	protected SharedPreferences report() {
		return context.getSharedPreferences("Report", Activity.MODE_PRIVATE);
	}

	/** Idles the main looper, where Volley delivers, until done or five seconds have passed. */
	protected static boolean await(BooleanSupplier done) {
		return await(done, 5000);
	}

	/** Idles the main looper for a while, for a reply that must not reach an agent. */
	protected static void idle(long millis) {
		await(() -> false, millis);
	}

	/**
	 * The condition is checked before each idle, so one that is already true returns at once
	 * without idling. Once the deadline passes it returns false, which callers either assert or,
	 * as idle does, ignore.
	 */
	private static boolean await(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return true;
	}

	/**
	 * After five seconds this gives up and returns null, which the caller's asserts then report.
	 */
	protected static ROMCenterServer.Call awaitCall(ROMCenterServer to, String path) {
		await(() -> to.last(path) != null);
		return to.last(path);
	}
}
