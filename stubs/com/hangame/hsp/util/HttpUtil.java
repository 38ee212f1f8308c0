/*
 * Stand-in for the host SDK, not the SDK itself: an HTTP GET whose answer is decoded as a picture.
 */
package com.hangame.hsp.util;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtil {
	private static final String TAG = "HttpUtil";

	public enum ResponseType {
		BITMAP
	}

	public static final class HttpResult {
		private final Object mContent;

		HttpResult(Object content) {
			mContent = content;
		}

		public Object getContent() {
			return mContent;
		}
	}

	private HttpUtil() {
	}

	/** The decoded answer of a GET, or null when no answer comes back. */
	public static HttpResult queryRESTUrlWithGET(String url, Map<String, String> params, ResponseType type) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(params == null ? url : StringUtil.makeRequestURLString(url, params)).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			try (InputStream in = connection.getInputStream()) {
				return new HttpResult(BitmapFactory.decodeStream(in));
			}
		} catch (IOException e) {
			Log.w(TAG, url + ": " + e);
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
