/*
 * Stand-in for the host SDK, not the SDK itself: the device's SD card and pictures, from the
 * stand-in's store.
 */
package com.hangame.hsp.util;

import com.hangame.hsp.StandInServer;

public final class ExternalDeviceInfoUtil {

	private ExternalDeviceInfoUtil() {
	}

	public static boolean isSdcardUsable() {
		return StandInServer.get().object("device").optBoolean("sdcard");
	}

	public static boolean hasImages() {
		return StandInServer.array(StandInServer.get().object("device"), "images").length() > 0;
	}
}
