package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK: starting work binds at once (no push server here); the bind is
 * kept in the "pushservice" preferences ("bind" = true), which the app's PushUtils.hasBind reads.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		context.getSharedPreferences("pushservice", Context.MODE_PRIVATE).edit().putBoolean("bind", true).commit();
	}
}
