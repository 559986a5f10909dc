package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK: the listener that receives fixes with a city.
 */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
