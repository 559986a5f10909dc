package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK: a location fix that names its city.
 */
public class AMapLocation extends Location {

	private String city;

	public AMapLocation(String provider, String city) {
		super(provider);
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
