/*
 * Stand-in for the host SDK, not the SDK itself: logging to Android's log.
 */
package com.hangame.hsp.util;

public final class Log {

	private Log() {
	}

	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	public static void v(String tag, String message) {
		android.util.Log.v(tag, message);
	}

	public static void w(String tag, String message) {
		android.util.Log.w(tag, message);
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	public static void e(String tag, String message, Throwable t) {
		android.util.Log.e(tag, message, t);
	}
}
