/*
 * Offers a wheel picker two fixed year entries, 2014 and 2015, returned as strings; getItem gives
 * null for any index outside that range.
 */
package com.elvovel.app.adapter;

import com.elvovel.base.widget.wheel.AbWheelAdapter;

public class SecondsWheelAdapter implements AbWheelAdapter {

	// Values
	private Integer[] numberValues = new Integer[]{
			2014, 2015
	};

	@Override
	public int getItemsCount() {
		return numberValues.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(numberValues[index]);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return 2;
	}
}
