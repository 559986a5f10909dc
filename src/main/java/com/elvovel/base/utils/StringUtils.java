/*
 * Null-safe emptiness checks; isBlank also counts text of only whitespace, such as "  ", as empty.
 */
package com.elvovel.base.utils;

/**
 * 字符串判断
 */
public class StringUtils {

	/**
	 * null 或 ""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、"" 或只有空白
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
