/*
 * Wraps another BaseAdapter and forwards counts, items, ids and view types to it. The first time
 * getView runs for a position, that row slides up from below while fading in. Positions that have
 * already animated are remembered in a SparseBooleanArray, which is cleared only when the wrapped
 * data becomes empty. Start times are staggered so rows built in one burst enter one after
 * another. No animation runs until setAbsListView has supplied a list.
 */
package com.elvovel.base.widget.animlistview.swinginadapters.prepared;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 包装一个 BaseAdapter，每行第一次出现时从下方滑入并淡入。
 */
public class SwingBottomInAnimationAdapter extends BaseAdapter {

	private static final long DURATION = 300;
	private static final long STAGGER = 100; // 同一批行之间的间隔

	private final BaseAdapter mAdapter;
	private AbsListView mListView;
	private long mInitialDelayMillis;
	/**
	 * The value -1 means nothing has been scheduled yet, so the first animation also adds the
	 * initial delay.
	 */
	private long mNextStart = -1; // 下一行动画的开始时间
	/**
	 * Keyed by position, not by item, so a position that has played its entrance will not play it
	 * again for different data until the wrapped adapter becomes empty.
	 */
	private final SparseBooleanArray mAnimated = new SparseBooleanArray();

	public SwingBottomInAnimationAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
		// Forwards the wrapped adapter's change notifications to this adapter's own observers, so
		// the list refreshes when the inner data changes.
		mAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// 数据清空后重新播放动画
				if (mAdapter.getCount() == 0)
					mAnimated.clear();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setInitialDelayMillis(long delayMillis) {
		mInitialDelayMillis = delayMillis;
	}

	public void setAbsListView(AbsListView listView) {
		mListView = listView;
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return mAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mAdapter.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row may still be mid-animation from its old position. Cancelling the
		// animation and restoring translation and alpha stops stale offsets from showing when this
		// position is not animated.
		if (convertView != null) {
			// 复用的行可能还在动画中
			convertView.animate().cancel();
			convertView.setTranslationY(0);
			convertView.setAlpha(1);
		}
		View view = mAdapter.getView(position, convertView, parent);
		if (mListView != null && !mAnimated.get(position)) {
			mAnimated.put(position, true);
			animateIn(view);
		}
		return view;
	}

	private void animateIn(View view) {
		long now = SystemClock.uptimeMillis();
		if (mNextStart < 0)
			mNextStart = now + mInitialDelayMillis;
		else if (mNextStart < now)
			mNextStart = now;
		// With STAGGER 100 and no initial delay, three rows built at time T get delays 0, 100 and
		// 200. A row built at T+1000, after the queue has drained, starts at once because
		// mNextStart was pulled up to now.
		long delay = mNextStart - now;
		mNextStart += STAGGER;
		// Starts half the list height below, or 300 px if the list has not been laid out yet.
		view.setTranslationY(mListView.getHeight() > 0 ? mListView.getHeight() / 2 : 300);
		view.setAlpha(0);
		view.animate().translationY(0).alpha(1).setStartDelay(delay).setDuration(DURATION);
	}
}
