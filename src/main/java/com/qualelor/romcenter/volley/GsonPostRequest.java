/*
 * A Volley POST. The constructor fixes the URL, body and target class. Volley's network thread
 * then reads getHeaders and getBody and calls parseNetworkResponse, and deliverResponse hands the
 * parsed value to the listener. The header map is read when Volley sends the request, so call
 * setUserID before the request is added to a queue. GsonGetRequest shares parse.
 */
package com.qualelor.romcenter.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs a form body that VolleyURLBuilder built, and parses the reply with Gson into clazz. A
 * String reply is the body itself, and an empty body gives null.
 */
public class GsonPostRequest<T> extends Request<T> {
	private static final Gson GSON = new Gson();

	private final String mBody;
	private final Class<T> mClazz;
	private final Response.Listener<T> mListener;
	private final Map<String, String> mHeaders = new HashMap<>();

	public GsonPostRequest(String url, String body, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mBody = body;
		mClazz = clazz;
		mListener = listener;
		// A POST's reply depends on its body: none is cached, so posts to one URL (the keys of
		// postApkFlagInfoEx) don't wait for each other in the queue.
		setShouldCache(false);
	}

	// The id is sent as the header "userId"; a null id sends none.
	public void setUserID(String userID) {
		if (userID != null) {
			mHeaders.put("userId", userID);
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	@Override
	public byte[] getBody() {
		// A null body makes Volley send none. The text is encoded as UTF-8 to match the charset
		// named in the content type.
		return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		return parse(response, mClazz);
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	/**
	 * The body is decoded as UTF-8 whatever charset the reply declares. The null cache entry keeps
	 * the reply out of Volley's cache. For example, {"downUrl":"x"} with VersionUpgrade gives a
	 * bean whose downUrl is x, and "not json" raises JsonParseException, which reaches the error
	 * listener as a ParseError.
	 */
	static <T> Response<T> parse(NetworkResponse response, Class<T> clazz) {
		String body = new String(response.data, StandardCharsets.UTF_8);
		try {
			// Void is tested before any parsing, so any body, for example "ok", yields null.
			if (body.isEmpty() || clazz == Void.class) {
				return Response.success(null, null);
			}
			// Gson returns null for the body "null", so a success can still carry null.
			T result = clazz == String.class ? clazz.cast(body) : GSON.fromJson(body, clazz);
			return Response.success(result, null);
		} catch (JsonParseException e) {
			return Response.error(new ParseError(e));
		}
	}
}
