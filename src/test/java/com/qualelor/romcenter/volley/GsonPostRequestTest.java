/*
 * Feeds raw bodies straight to parseNetworkResponse, with no server or queue, and covers each case
 * of parse: a String gets the body, JSON fills the bean, an empty body gives null, bad JSON gives
 * a ParseError, and Void ignores the body.
 */
package com.qualelor.romcenter.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.qualelor.android.rom.sdk.bean.VersionUpgrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GsonPostRequestTest {

	private static <T> Response<T> reply(Class<T> clazz, String body) {
		// The body and listeners are unused, since only parsing runs.
		return new GsonPostRequest<>("http://localhost/service", "", clazz, response -> { }, error -> { })
				.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void replyIsParsedByItsClass() {
		assertEquals("user-9", reply(String.class, "user-9").result);
		assertEquals("http://a/b.apk", reply(VersionUpgrade.class, "{\"downUrl\":\"http://a/b.apk\"}").result.getDownUrl());
		assertNull(reply(VersionUpgrade.class, "").result);
		assertTrue(reply(VersionUpgrade.class, "not json").error instanceof ParseError);
		// The GET shares parse, so Void gives null for "ok" here too.
		assertNull(new GsonGetRequest<>("http://localhost/report", Void.class, response -> { }, error -> { })
				.parseNetworkResponse(new NetworkResponse("ok".getBytes(StandardCharsets.UTF_8))).result);
	}
}
