package com.amap.api.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the AMap location SDK (a device stand-in): when the system property "amap.city"
 * names a city, a request gets one fix with that city on the main thread 500 ms later; with none
 * set it gets nothing. removeUpdates / destory cancel a fix not yet delivered.
 */
public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static LocationManagerProxy getInstance(Activity activity) {
		return new LocationManagerProxy();
	}

	public void requestLocationUpdates(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		final String city = System.getProperty("amap.city");
		if (city == null || city.length() == 0) {
			return;
		}
		// 以 listener 为 token，removeUpdates 只取消它的定位
		handler.postAtTime(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(new AMapLocation(provider, city));
			}
		}, listener, SystemClock.uptimeMillis() + 500);
	}

	public void removeUpdates(AMapLocationListener listener) {
		handler.removeCallbacksAndMessages(listener);
	}

	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}
}
