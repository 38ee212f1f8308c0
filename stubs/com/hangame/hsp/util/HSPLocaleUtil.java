/*
 * Stand-in for the host SDK, not the SDK itself: the service's region, from the stand-in's store.
 */
package com.hangame.hsp.util;

import com.hangame.hsp.StandInServer;

public final class HSPLocaleUtil {

	private HSPLocaleUtil() {
	}

	public static boolean isKorea() {
		return "KR".equals(region());
	}

	public static boolean isJapan() {
		return "JP".equals(region());
	}

	public static boolean isGlobal() {
		return !isKorea() && !isJapan();
	}

	private static String region() {
		return StandInServer.get().object("device").optString("locale");
	}
}
