package com.landalin.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time of day as text.
 */
public class Time {

	/**
	 * @return the current time in 24 hour format, e.g. "17:05"
	 */
	public static String getCurrentTime() {
		return getHMTime(System.currentTimeMillis());
	}

	/**
	 * @return the time in 12 hour format, e.g. "5:05 PM"
	 */
	public static String getTime12(long ms) {
		return format("h:mm a", ms);
	}

	/**
	 * @return the time in 24 hour format, e.g. "17:05"
	 */
	public static String getHMTime(long ms) {
		return format("HH:mm", ms);
	}

	private static String format(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
	}
}
