/*
 * Checks for a newer app version. init stores a configuration statically; checkUpdate then posts
 * to its URL on a new thread, parses the body with the configured delivery, and moves to the UI
 * thread to show the result. Any exception during the request or parsing becomes a null Version,
 * which is reported as a failure toast unless silent. If the server's versionCode is above the
 * installed one, a dialog opens whose download button hands the link to ACTION_VIEW; otherwise a
 * non-silent check shows a toast saying the app is current.
 */
package com.elvovel.base.common.autoupdate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.elvovel.base.utils.LogUtil;

/**
 * 检查新版本: 后台请求配置的地址, 有新版本时弹框提供下载, 否则提示已是最新
 */
public class AppUpdateService {

	private static final int TIMEOUT_MS = 10000;
	/**
	 * Set by init and read once at the start of each checkUpdate call.
	 */
	private static AppUpdateServiceConfiguration sConfig;

	public static void init(Context context, AppUpdateServiceConfiguration config) {
		sConfig = config;
	}

	/**
	 * @param silent true 时只在有新版本时提示(调用方都传 false: 结果总会提示)
	 */
	public static void checkUpdate(final Activity activity, final boolean silent) {
		// Copies the static config before the thread starts; init must have run first, or reading
		// its fields fails inside the thread.
		final AppUpdateServiceConfiguration config = sConfig;
		new Thread() {
			@Override
			public void run() {
				Version version = null;
				try {
					String body = post(config.checkUpdateUrl);
					version = config.responseDelivery.parserResponse(body);
				} catch (Exception e) {
					LogUtil.error(e);
				}
				// version is reassigned inside the try, so the anonymous Runnable needs a final
				// copy of it.
				final Version result = version;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResult(activity, result, silent);
					}
				});
			}
		}.start();
	}

	private static void showResult(final Activity activity, final Version version,
			boolean silent) {
		// The result arrives asynchronously, so nothing is shown if the user has already left this
		// activity.
		if (activity.isFinishing()) {
			return;
		}
		if (version == null) {
			if (!silent) {
				Toast.makeText(activity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Example: a server versionCode of 12 against an installed 11 shows the dialog; a server
		// value of 11 or lower falls through to the up-to-date toast.
		if (version.versionCode > getInstalledVersionCode(activity)) {
			new AlertDialog.Builder(activity)
					.setTitle("发现新版本")
					.setMessage("最新版本：" + version.versionName + "，是否下载更新？")
					.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(version.download)));
						}
					})
					.setNegativeButton("以后再说", null)
					.show();
		} else if (!silent) {
			Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private static int getInstalledVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup reports 0, so any positive server versionCode then counts as newer.
			return 0;
		}
	}

	// POST 请求(无参数), 返回正文
	private static String post(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			// Opening and then closing the output stream sends a POST with an empty body.
			conn.getOutputStream().close();
			// Any status other than 200 throws, and checkUpdate turns that into a failed check.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever the response headers say.
			return out.toString("UTF-8");
		} finally {
			// disconnect runs even when the status check throws.
			conn.disconnect();
		}
	}
}
