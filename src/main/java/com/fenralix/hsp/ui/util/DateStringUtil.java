/*
 * Turns a date into a short localized label relative to the device's current date: a "today"
 * string, a "yesterday" string, or a month-and-day string. Both calendars use the default time
 * zone, and only calendar fields are compared, so the time of day never changes the label.
 */
package com.fenralix.hsp.ui.util;

import com.hangame.hsp.ui.ResourceUtil;

import java.util.Calendar;
import java.util.Date;

public class DateStringUtil {

	// from today, yesterday, monthday
	public static String getDateString(Date date) {
		Calendar cal = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		cal.setTime(date);

		int year = cal.get(Calendar.YEAR);
		// Calendar months run from zero, so adding one gives 1 to 12 for the monthday resource.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);

		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowDay = now.get(Calendar.DATE);

		if ( year == nowYear && month == nowMonth && day == nowDay ) {
			return ResourceUtil.getString("hsp.toast.new.view.date.today");
		} else if ( checkYesterday(cal, now) ) {
			return ResourceUtil.getString("hsp.toast.new.view.date.yesterday");
		} else {
			return ResourceUtil.getString("hsp.toast.new.view.date.monthday", month, day);
		}
	}
	
	/**
	 * Yesterday means one day-of-year earlier in the same year, or the last day of the previous
	 * year when now is the first day of the year.
	 */
	private static boolean checkYesterday(Calendar cal, Calendar now) {
		int year = cal.get(Calendar.YEAR);
		int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		
		int nowYear = now.get(Calendar.YEAR);
		int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
		
		if ( year == nowYear && dayOfYear == nowDayOfYear - 1 ) {
			return true;
		} else if ( year == nowYear - 1 && dayOfYear == cal.getActualMaximum(Calendar.DAY_OF_YEAR) && nowDayOfYear == now.getActualMinimum(Calendar.DAY_OF_YEAR) ) {
			return true;
		} else {
			return false;
		}
	}
}
