/*
 * Lazily holds one shared Volley RequestQueue. with() is synchronized, and when a different
 * application context arrives it stops the old queue and creates a new one.
 */
package com.elvovel.base.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全应用共用的 Volley 请求队列
 */
public class XVolley {

	private static RequestQueue queue;
	private static Context appContext;

	public static synchronized RequestQueue with(Context context) {
		Context app = context.getApplicationContext();
		// 换了 Application(如测试中重建)时重建队列
		if (queue == null || appContext != app) {
			if (queue != null) {
				queue.stop();
			}
			appContext = app;
			queue = Volley.newRequestQueue(app);
		}
		return queue;
	}
}
