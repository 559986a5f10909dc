/*
 * ListView with a pull-down refresh header and an auto-firing footer. Touches at the top of the
 * list drive a small state machine (DONE, PULL, RELEASE, REFRESHING) that grows the header by half
 * the finger travel. Releasing past the threshold calls onRefresh, and onRefreshComplete resets
 * the state. Separately, checkMore calls onMore once when the last row is visible or the list has
 * no rows. It then stays disarmed until rearmMore runs, which happens on a data change, a listener
 * or adapter change, setHasMore, or refresh completion. Checks are posted so they run after
 * layout.
 */
package com.elvovel.base.widget.pagelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滚到底部自动加载更多的 ListView。
 * 列表的第一页也由 onMore 加载（底部出现时触发）。
 */
public class RefreshLoadMoreListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();

		void onMore();
	}

	private static final int DONE = 0;
	private static final int PULL = 1; // 下拉中，未到松开刷新的距离
	private static final int RELEASE = 2; // 松开即刷新
	private static final int REFRESHING = 3;

	private OnRefreshListener mListener;
	private LinearLayout mHeader;
	private TextView mHeaderText;
	private LinearLayout mFooter;
	private TextView mFooterText;
	private int mThreshold;
	private int mState = DONE;
	/**
	 * The value -1 means no pull is being tracked in the current gesture.
	 */
	private float mStartY = -1;

	private boolean mHasMore = true;
	private boolean mMoreCalled = false; // onMore 已调用，等数据变化后再允许
	private ListAdapter mAdapter;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rearmMore();
		}

		@Override
		public void onInvalidated() {
			rearmMore();
		}
	};

	private final Runnable mCheckMore = new Runnable() {
		@Override
		public void run() {
			checkMore();
		}
	};

	public RefreshLoadMoreListView(Context context) {
		this(context, null);
	}

	public RefreshLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// 60 dp is both the header's height and the pull distance needed to reach RELEASE.
		mThreshold = (int) (60 * density);

		mHeader = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(Color.GRAY);
		mHeader.addView(mHeaderText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mThreshold));
		// The header starts fully hidden, with a negative top padding equal to its height.
		setHeaderHeight(0);
		// Passing false makes the header unselectable, so it never takes focus or item clicks.
		addHeaderView(mHeader, null, false);

		mFooter = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setText("加载中...");
		int pad = (int) (12 * density);
		mFooterText.setPadding(0, pad, 0, pad);
		mFooter.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(mFooter, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
		rearmMore();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Moves the observer off the old adapter so its changes no longer re-arm this list.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(mObserver);
		super.setAdapter(adapter);
		rearmMore();
	}

	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
		mFooterText.setVisibility(hasMore ? VISIBLE : GONE);
		rearmMore();
	}

	public void onRefreshComplete() {
		mState = DONE;
		setHeaderHeight(0);
		rearmMore();
	}

	// 允许再次触发 onMore，并在布局后检查底部是否可见
	private void rearmMore() {
		mMoreCalled = false;
		removeCallbacks(mCheckMore);
		// Posting defers the check until pending layout has run, so getLastVisiblePosition
		// reflects the new rows. Removing the runnable first keeps at most one copy of it queued.
		post(mCheckMore);
	}

	// 布局和滚动后都会回调这里 (AbsListView.invokeOnItemScrollListener)
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!mMoreCalled && mHasMore) {
			removeCallbacks(mCheckMore);
			post(mCheckMore);
		}
	}

	private void checkMore() {
		ListAdapter adapter = getAdapter();
		if (mListener == null || !mHasMore || mMoreCalled || mState == REFRESHING
				|| adapter == null)
			return;
		// getAdapter() returns the header-and-footer wrapper, whose count includes both. With 10
		// rows, one header and one footer the count is 12, so position 11, the footer, must be
		// visible before onMore fires.
		int rows = adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
		// 没有数据时（列表可能被 emptyView 隐藏）直接加载；否则要等底部出现
		if (rows > 0 && (isLayoutRequested()
				|| getLastVisiblePosition() < adapter.getCount() - 1))
			return;
		// The flag is set before the callback, so a synchronous data change inside onMore that
		// re-arms the list is not overwritten afterwards.
		mMoreCalled = true;
		mListener.onMore();
	}

	/**
	 * A height of 0 gives paddingTop -mThreshold, which hides the header. A height of mThreshold
	 * gives 0, which shows it fully. Larger pulls add blank space above the text.
	 */
	private void setHeaderHeight(int height) {
		// 用负的 paddingTop 把提示文字藏起来
		mHeader.setPadding(0, height - mThreshold, 0, 0);
	}

	private void setState(int state) {
		mState = state;
		if (state == PULL)
			mHeaderText.setText("下拉刷新");
		else if (state == RELEASE)
			mHeaderText.setText("松开刷新");
		else if (state == REFRESHING)
			mHeaderText.setText("正在刷新...");
	}

	private boolean isAtTop() {
		// At the top means the first adapter position, the header, is visible and the first child
		// has not scrolled above the list's top padding.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a listener, or while refreshing, the list scrolls normally with no pull
		// handling.
		if (mListener == null || mState == REFRESHING)
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only a gesture that starts at the top records a start point. Otherwise, a move that
			// scrolls the list back to the top starts tracking from that point.
			mStartY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY < 0 && isAtTop())
				mStartY = ev.getY();
			if (mStartY >= 0) {
				// Halving the travel makes the header move at half the finger's speed. A 150 px
				// drag gives a pull of 75, which stays PULL against a 90 px threshold (60 dp at
				// density 1.5).
				int pull = (int) ((ev.getY() - mStartY) / 2);
				if (pull > 0) {
					if (mState == DONE) {
						// 开始下拉：取消列表自己的点击/滚动
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					setState(pull >= mThreshold ? RELEASE : PULL);
					setHeaderHeight(pull);
					return true;
				} else if (mState != DONE) {
					mState = DONE;
					setHeaderHeight(0);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			if (mState == RELEASE) {
				setState(REFRESHING);
				// While refreshing, the header stays at full height with its text showing until
				// onRefreshComplete.
				setHeaderHeight(mThreshold);
				// Jumps to position 0 so the refreshing header is in view.
				setSelection(0);
				mListener.onRefresh();
				return true;
			} else if (mState == PULL) {
				mState = DONE;
				setHeaderHeight(0);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
