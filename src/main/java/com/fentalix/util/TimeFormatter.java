/*
 * Each call builds a new SimpleDateFormat for the default locale and time zone and formats the
 * current moment.
 */
package com.fentalix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {

	/**
	 * The current time in the given TimeFormat code; any code but EMonthDateWeek gives the time of
	 * day.
	 */
	public static String format(int code) {
		// HH runs from 00 to 23, so 9:05 in the evening gives "21:05".
		String pattern = code == TimeFormat.EMonthDateWeek ? "MMM d EEE" : "HH:mm";
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
