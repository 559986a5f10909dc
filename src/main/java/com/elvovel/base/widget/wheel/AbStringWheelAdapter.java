/*
 * Wheel data backed by a given string list. The display length is either computed from the items
 * or supplied by the caller.
 */
package com.elvovel.base.widget.wheel;

import java.util.List;

/**
 * 字符串列表
 */
public class AbStringWheelAdapter implements AbWheelAdapter {

	private List<String> mItems;
	private int mMaxLength;

	public AbStringWheelAdapter(List<String> items) {
		mItems = items;
		// 取最长条目，中文计 2
		for (String item : items) {
			int len = 0;
			for (int i = 0; i < item.length(); i++) {
				// Characters below 128 count 1 and all others count 2, so "12月" gives 4.
				len += item.charAt(i) < 128 ? 1 : 2;
			}
			mMaxLength = Math.max(mMaxLength, len);
		}
	}

	public AbStringWheelAdapter(List<String> items, int maxLength) {
		mItems = items;
		mMaxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return mItems.size();
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < mItems.size()) {
			return mItems.get(index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return mMaxLength;
	}
}
