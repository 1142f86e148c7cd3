package com.landalin.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text and the time left until a date.
 */
public class MyDate {

	public MyDate() {
	}

	/**
	 * @param format 0 gives "25.12.2024", 3 gives "Wed, Dec 25, 2024"; 1 and any other code give
	 *               "Wednesday, 25 December"
	 */
	public static String convertDate(long ms, int format) {
		String pattern;
		switch (format) {
			case 0:
				pattern = "dd.MM.yyyy";
				break;
			case 3:
				pattern = "EEE, MMM d, yyyy";
				break;
			default:
				pattern = "EEEE, d MMMM";
				break;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
	}

	/**
	 * @return milliseconds from now until toDate, negative once the date has passed
	 */
	public long howManyTimeToDate(long toDate) {
		return toDate - System.currentTimeMillis();
	}

	public void Destroy() {
	}
}
