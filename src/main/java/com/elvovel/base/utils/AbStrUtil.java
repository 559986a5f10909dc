/*
 * String helpers for display width, zero-padding a date-time string, and converting a cents string
 * to a yuan amount.
 */
package com.elvovel.base.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 字符串工具
 */
public class AbStrUtil {

	/**
	 * 字符串显示长度: 非 ASCII 字符(如中文)算 2 个
	 */
	public static int strLength(String str) {
		int length = 0;
		// Counts UTF-16 chars, so a character outside the Basic Multilingual Plane adds 4.
		for (int i = 0; i < str.length(); i++) {
			length += str.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	/**
	 * 补齐日期时间: "2026-1-5 9:00" -> "2026-01-05 09:00"; 解析不了时原样返回
	 */
	public static String dateTimeFormat(String dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat(AbDateUtil.dateFormatYMDHM);
		try {
			// Default lenient parsing accepts single digits, and format then pads them back to
			// two.
			return sdf.format(sdf.parse(dateTime));
		} catch (ParseException e) {
			return dateTime;
		}
	}

	/**
	 * 分转元: "45050" -> "450.5", "50000" -> "500"
	 */
	public static String centsToYuan(String cents) {
		// Throws on text that is not a number.
		return new BigDecimal(cents).movePointLeft(2).stripTrailingZeros().toPlainString();
	}
}
