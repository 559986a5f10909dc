/*
 * Two static helpers that need no instance: one reports whether push binding was recorded in the
 * "pushservice" preferences, and one reads a string meta-data value from the app's manifest.
 */
package com.elvovel.app.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushUtils {

	/** 推送是否已绑定（PushManager.startWork 后记在 "pushservice" 里） */
	public static boolean hasBind(Context context) {
		// Returns false until something stores true under "bind" in that preference file.
		return context.getSharedPreferences("pushservice", Context.MODE_PRIVATE).getBoolean("bind", false);
	}

	/** 读取 AndroidManifest 中 application 的 meta-data */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Returns null when there is no meta-data bundle or the key is absent; a failed
			// package lookup also gives null.
			return ai.metaData == null ? null : ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
