/*
 * Wheel data of consecutive integers from min to max inclusive, computed on demand rather than
 * stored.
 */
package com.elvovel.base.widget.wheel;

/**
 * min 到 max 的整数
 */
public class AbNumericWheelAdapter implements AbWheelAdapter {

	private int mMin;
	private int mMax;

	public AbNumericWheelAdapter(int min, int max) {
		mMin = min;
		mMax = max;
	}

	@Override
	public int getItemsCount() {
		// 1 to 12 gives 12 items, and min equal to max gives 1.
		return mMax - mMin + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(mMin + index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// Character count of the wider bound, including any minus sign. -5..100 gives 3.
		return Math.max(Integer.toString(mMin).length(), Integer.toString(mMax).length());
	}
}
