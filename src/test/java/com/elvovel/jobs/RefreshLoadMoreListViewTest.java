/*
 * Pins down the paging contract of RefreshLoadMoreListView in a bare Activity with a plain
 * ArrayAdapter, counting onMore and onRefresh calls. Rows are added only by the test, and the main
 * looper is idled a second at a time so posted layout and listener work run. The tests show when a
 * load-more request fires: by itself on an empty list, again whenever the footer is in view once
 * the previous one is answered or rearmed, never while one is pending, not after
 * setHasMore(false), and not during a pull-down refresh until onRefreshComplete.
 */
package com.elvovel.jobs;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

/** The paging rules every list here rests on (the main list and the other paged lists). */
@RunWith(RobolectricTestRunner.class)
public class RefreshLoadMoreListViewTest {
	private RefreshLoadMoreListView list;
	private final List<String> rows = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	/**
	 * How many times each listener callback has run; the asserts compare these counts.
	 */
	private int more, refresh;

	@Before
	public void setUp() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		list = new RefreshLoadMoreListView(host);
		host.setContentView(list);
		adapter = new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		list.setOnRefreshListener(new RefreshLoadMoreListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh++;
			}

			@Override
			public void onMore() {
				more++;
			}
		});
	}

	private void idle() {
		// One second of main-looper time lets posted layout passes and the listener calls they
		// trigger run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void add(int n) {
		for (int i = 0; i < n; i++) {
			// Each row gets a unique name from its index.
			rows.add("row " + rows.size());
		}
		adapter.notifyDataSetChanged();
		// Adding rows is the test's answer to a request; the idle lets the list lay them out and
		// decide whether to ask again.
		idle();
	}

	@Test
	public void firstPageLoadsByItselfThenOnceUntilRearmed() {
		// An empty list shows its footer, so the first page is asked for by itself.
		idle();
		assertEquals(1, more);
		// A new layout while the first request is pending does not ask again.
		list.requestLayout();
		idle();
		assertEquals(1, more); // still pending: no second call

		add(2); // a short page: the footer is in view, so the next one is asked at once
		assertEquals(2, more);
		idle();
		assertEquals(2, more);
		// setHasMore(true) rearms the request while the footer is still in view, so onMore runs a
		// third time; onRefreshComplete below rearms it the same way.
		list.setHasMore(true);
		idle();
		assertEquals(3, more);
		list.onRefreshComplete();
		idle();
		assertEquals(4, more);
	}

	@Test
	public void nextPageWaitsForTheEndAndStopsWithoutMore() {
		idle();
		// Forty rows push the footer out of view, so no request follows them.
		add(40);
		assertEquals(1, more); // the footer is out of view
		// Selecting the last row brings the footer into view, which asks for the next page.
		list.setSelection(39);
		idle();
		assertEquals(2, more);

		// setHasMore(false) is called both before and after the answer rows arrive; with it false,
		// neither reaching the end nor onRefreshComplete asks for more.
		list.setHasMore(false);
		add(2);
		list.setSelection(41);
		idle();
		list.setHasMore(false);
		list.onRefreshComplete();
		idle();
		assertEquals(2, more);
	}

	@Test
	public void pullDownRefreshesOnceAndHoldsMoreUntilComplete() {
		idle();
		add(40);
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to 310 in steps of 15 pixels, 21 events with the first one a DOWN,
		// pulls the list down from its top.
		for (int y = 10; y <= 310; y += 15) {
			int action = y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
		// Releasing after the pull fires onRefresh exactly once.
		assertEquals(1, refresh);

		rows.clear(); // the refresh empties the list while its answer is pending
		adapter.notifyDataSetChanged();
		// The empty list shows its footer, yet no load-more request fires while the refresh is
		// pending.
		idle();
		assertEquals(1, more);
		list.onRefreshComplete();
		// onRefreshComplete rearms paging, and the visible footer asks for the first page at once.
		idle();
		assertEquals(2, more);
	}
}
