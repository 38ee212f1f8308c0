/*
 * Stand-in for the host SDK, not the SDK itself: how a punishment's end is written.
 */
package com.hangame.hsp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CalendarUtil {

	private CalendarUtil() {
	}

	public static String getPunishmentDateString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
	}
}
