/*
 * Stand-in for the host SDK, not the SDK itself: request URLs and text lengths in bytes (UTF-8).
 */
package com.hangame.hsp.util;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class StringUtil {

	private StringUtil() {
	}

	public static String makeRequestURLString(String url, Map<String, String> params) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> param : params.entrySet()) builder.appendQueryParameter(param.getKey(), param.getValue());
		return builder.build().toString();
	}

	public static int getTextByteLength(String text) {
		return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
	}
}
