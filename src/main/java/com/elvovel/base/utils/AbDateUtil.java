/*
 * Date helpers using the device's default time zone and locale. They format the current time,
 * count the calendar-day or whole-hour difference between two millisecond timestamps, and test for
 * Gregorian leap years.
 */
package com.elvovel.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class AbDateUtil {

	public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";

	/**
	 * Lengths of a day and an hour in milliseconds, used to turn time differences into counts.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final long HOUR = 60L * 60 * 1000;

	/**
	 * 按格式取当前时间
	 */
	public static String getCurrentDate(String format) {
		// Builds a new SimpleDateFormat on every call, since that class is not thread-safe.
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 两个时间相差的天数(按日历日期比较): milliseconds1 所在日期减 milliseconds2 所在日期
	 */
	public static int getOffectDay(long milliseconds1, long milliseconds2) {
		// 各取当天零点再相减, 四舍五入抵消夏令时的一小时
		return (int) Math.round((startOfDay(milliseconds1) - startOfDay(milliseconds2)) / (double) DAY);
	}

	/**
	 * 两个时间相差的整小时数: milliseconds1 - milliseconds2
	 */
	public static int getOffectHour(long milliseconds1, long milliseconds2) {
		// Integer division truncates toward zero: 90 minutes gives 1, and minus 90 minutes gives
		// -1.
		return (int) ((milliseconds1 - milliseconds2) / HOUR);
	}

	/**
	 * 是否闰年
	 */
	public static boolean isLeapYear(int year) {
		// Example: 2000 and 2024 are leap years; 1900 is not, because it divides by 100 but not by
		// 400.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	// 本地时区下当天零点
	private static long startOfDay(long millis) {
		// Uses the default time zone, so the same instant can fall on different days on different
		// devices.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
