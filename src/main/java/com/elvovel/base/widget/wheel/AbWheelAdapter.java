package com.elvovel.base.widget.wheel;

/**
 * 滚轮的数据源
 */
public interface AbWheelAdapter {

	/** 条目数 */
	int getItemsCount();

	/** 第 index 条的文字，越界返回 null */
	String getItem(int index);

	/** 最长条目的长度（英文字符计 1，中文计 2），用来估算控件宽度 */
	int getMaximumLength();
}
