/*
 * Base for list adapters that hold the caller's List by reference rather than a copy. Subclasses
 * render rows from mList, and a caller can change that same list and then call
 * notifyDataSetChanged.
 */
package com.elvovel.base.adapter;

import java.util.List;

import android.app.Activity;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类: 持有调用方传入的 List(调用方之后往里加数据再 notifyDataSetChanged 即可)
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected List<T> mList;

	public BaseListAdapter(Activity context) {
		mContext = context;
	}

	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		if (mList != null) {
			// Empties the caller's own list object, since mList is that same reference.
			mList.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Having no list set yet counts as zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when rows move.
		return position;
	}
}
