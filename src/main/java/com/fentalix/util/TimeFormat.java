package com.fentalix.util;

/**
 * Format codes for TimeFormatter.format; code 0 is the time of day, hours:minutes.
 */
public final class TimeFormat {
	/**
	 * Month, date and weekday.
	 */
	public static final int EMonthDateWeek = 1;
}
