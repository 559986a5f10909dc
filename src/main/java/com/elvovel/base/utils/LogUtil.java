/*
 * Logs under one fixed tag; String.valueOf turns a null message into the text "null" instead of
 * failing.
 */
package com.elvovel.base.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	private static final String TAG = "elvovel";

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void error(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
