/*
 * A Volley GET with no body or headers of its own. The network thread parses the reply through
 * GsonPostRequest.parse, and the listener receives the result on delivery. Unlike the POST, it
 * leaves Volley's caching on.
 */
package com.qualelor.romcenter.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A GET whose reply is parsed as GsonPostRequest parses its own; Void gives null.
 */
public class GsonGetRequest<T> extends Request<T> {
	private final Class<T> mClazz;
	private final Response.Listener<T> mListener;

	public GsonGetRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		mClazz = clazz;
		mListener = listener;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		return GsonPostRequest.parse(response, mClazz);
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
