/*
 * Exercises SearchActivity: the located city, the time-window and work-type pickers, the city
 * picker, the checks on the chosen window and the intent that opens the filtered main list. The
 * located city is set through the amap.city system property, which setUp and tearDown clear so a
 * fix set by one test never reaches another. Helpers drive the app's wheel popups with synthetic
 * drags, deliver the SelectCityActivity result back by hand, and build expected time texts and
 * millisecond strings with one shared format, so the expected extras match what the screen parsed
 * from the same text.
 */
package com.elvovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.MainActivity;
import com.elvovel.app.activity.SearchActivity;
import com.elvovel.app.activity.SelectCityActivity;
import com.elvovel.base.widget.wheel.AbWheelView;

/** Search (time window, work type, city located or picked, the window's checks, the filtered list). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Shared by at and millis, so expected texts and the millisecond extras are built with the
	 * same pattern the screen shows.
	 */
	static final SimpleDateFormat YMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Row 1 of the year wheel is expected to be next year, which the located-city test asserts
	 * against this value.
	 */
	static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

	@Before
	public void setUp() {
		TestServer.restart();
		// With the property cleared, locating gets no fix unless a test sets one.
		System.clearProperty("amap.city");
	}

	@After
	public void tearDown() {
		System.clearProperty("amap.city");
	}

	/** Turns a wheel by dragging it, a few pixels at a time, until the target row sits in the middle. */
	static void turn(AbWheelView wheel, int target) {
		long t = SystemClock.uptimeMillis();
		float y = 1000;
		// A negative step drags upward, which moves the wheel to later rows; a positive step moves
		// it back.
		float dy = target > wheel.getCurrentItem() ? -2 : 2;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Moves go 2 pixels at a time and stop as soon as the target row is current; 20000 moves
		// cap the drag at 40000 pixels, after which the assert below fails.
		for (int i = 0; i < 20000 && wheel.getCurrentItem() != target; i++) {
			y += dy;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// All events share one timestamp, so the release carries no fling speed and the wheel
		// stays on the row reached.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(target, wheel.getCurrentItem());
	}

	/**
	 * Taps a field, turns the wheels of the popup it opens to the given rows (one wheel: choose_one;
	 * three: year, month-day, hour of choose_three; -1 leaves a wheel) and presses 确定.
	 */
	static void pick(View field, int... rows) {
		field.performClick();
		// The popup opened by the tap is taken from the application shadow as the latest popup
		// window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		// One row means the single-wheel popup; three rows map in order to wheelView4, wheelView1
		// and wheelView2.
		int[] wheels = rows.length == 1 ? new int[] { R.id.wheelView1 }
				: new int[] { R.id.wheelView4, R.id.wheelView1, R.id.wheelView2 };
		for (int i = 0; i < rows.length; i++) {
			// A negative row leaves that wheel where the popup opened it.
			if (rows[i] >= 0) {
				turn((AbWheelView) content.findViewById(wheels[i]), rows[i]);
			}
		}
		content.findViewById(R.id.okBtn).performClick();
		assertFalse(popup.isShowing());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** "yyyy-MM-dd HH:00" of the day today + days at that hour. */
	static String at(int days, int hour) {
		// For example at(1, 23) is tomorrow at 23:00 and at(2, 1) the day after at 01:00; seconds
		// are dropped by the format.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		return YMDHM.format(c.getTime());
	}

	static String millis(String ymdhm) throws Exception {
		// Epoch milliseconds as a decimal string, the form the search sends in its stime and etime
		// extras.
		return String.valueOf(YMDHM.parse(ymdhm).getTime());
	}

	/** Picks a city in SelectCityActivity started by the screen and hands its answer back. */
	static void pickCity(Activity screen, int row) {
		// The for-result start is also queued as a plain started activity; reading both queues
		// here keeps later getNextStartedActivity calls seeing only the search intent.
		IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), ask.intent.getComponent().getClassName());
		assertEquals(ask.intent.getComponent(), shadowOf(screen).getNextStartedActivity().getComponent());
		// The city screen is built from the very intent it was started with and the test waits for
		// its three cities from the server.
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, ask.intent).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.list_city);
		TestServer.waitFor(() -> list.getCount() == 3);
		shadowOf(list).performItemClick(row);
		// The city screen's result code and intent are delivered by hand, as the system would on
		// return.
		shadowOf(screen).receiveResult(ask.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}

	private static SearchActivity openSearch() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	@Test
	public void searchWithLocatedCityOpensFilteredList() throws Exception {
		// the city list of the first start (北京 chosen) keeps the cities the search maps a name to
		Intent start = new Intent().putExtra("skip_mode", "mode_start")
				.setClassName("com.elvovel", SelectCityActivity.class.getName());
		// The first-start mode picks row 0; the search later maps city names to ids through the
		// list kept from this start.
		SelectCityActivity first = Robolectric.buildActivity(SelectCityActivity.class, start).setup().get();
		ListView list = (ListView) first.findViewById(R.id.list_city);
		TestServer.waitFor(() -> list.getCount() == 3);
		shadowOf(list).performItemClick(0);

		System.setProperty("amap.city", "上海");
		SearchActivity screen = openSearch();
		// A dialog shows while the location is pending; one second later the fix has filled the
		// city, closed the dialog and stored the name as cityName.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("上海", text(screen, R.id.tv_city));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("上海", GlobalApplication.getApplication().getPreferenceConfig().getString("cityName", ""));

		// Row 1 of the year wheel, the month-day wheel untouched and hour rows 10 and 14 give next
		// year's same day from 10:00 to 14:00.
		pick(screen.findViewById(R.id.dangqi_time_from), 1, -1, 10);
		pick(screen.findViewById(R.id.dangqi_time_to), 1, -1, 14);
		// Row 1 of the work-type wheel is shown as the photographer type, sent as vocation SHEYIN
		// with tab position 1.
		pick(screen.findViewById(R.id.work_type_layout), 1);
		String from = text(screen, R.id.dangqi_time_from);
		String to = text(screen, R.id.dangqi_time_to);
		assertTrue(from, from.matches(NEXT_YEAR + "-\\d\\d-\\d\\d 10:00"));
		assertEquals(from.replace(" 10:", " 14:"), to);
		assertEquals("摄影师", text(screen, R.id.work_type));
		// the location timeout passes: a fix came, so no failure is shown
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		assertNull(ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.btn_search).performClick();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(millis(from), main.getStringExtra("stime"));
		assertEquals(millis(to), main.getStringExtra("etime"));
		// The located name is mapped to area c2 through the city list stored at first start.
		assertEquals("c2", main.getStringExtra("areaId"));
		assertEquals("上海", main.getStringExtra("cityName"));
		assertEquals("SHEYIN", main.getStringExtra("vocation"));
		assertEquals(1, main.getIntExtra("tag_position", -1));
		assertEquals(screen.getString(R.string.menuSheying), main.getStringExtra("main_title"));
		// The search finishes its own screen after starting the main list.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutFixTimeoutSaysFailedAndPickedCityIsSearched() throws Exception {
		SearchActivity screen = openSearch();
		// After 11 seconds without a fix nothing is shown; the failure toast appears within the
		// next second, so the location timeout lies between 11 and 12 seconds.
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertNull(ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A failed location leaves the city field empty.
		assertEquals("", text(screen, R.id.tv_city));

		screen.findViewById(R.id.city_select_layout).performClick();
		// Row 2 of the city list is shown as the picked city and sent as area c3.
		pickCity(screen, 2);
		assertEquals("广州", text(screen, R.id.tv_city));
		// the type picker opens on the type shown
		pick(screen.findViewById(R.id.work_type_layout), -1);
		assertEquals("主持人", text(screen, R.id.work_type));
		// Hours 9 and 20 on next year's date give a valid window, so the search goes through.
		pick(screen.findViewById(R.id.dangqi_time_from), 1, -1, 9);
		pick(screen.findViewById(R.id.dangqi_time_to), 1, -1, 20);

		screen.findViewById(R.id.btn_search).performClick();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(millis(text(screen, R.id.dangqi_time_to)), main.getStringExtra("etime"));
		assertEquals("c3", main.getStringExtra("areaId"));
		assertEquals("广州", main.getStringExtra("cityName"));
		// The untouched work type stays the host type and is sent as ZHUCHI.
		assertEquals("ZHUCHI", main.getStringExtra("vocation"));
	}

	@Test
	public void leavingBeforeTheLocationTimeoutEndsNothing() {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity screen = controller.get();
		// Cancelling the location dialog lets the test go on before any fix or timeout.
		ShadowDialog.getLatestDialog().cancel();
		screen.findViewById(R.id.city_select_layout).performClick();
		pickCity(screen, 2);
		((TextView) screen.findViewById(R.id.dangqi_time_from)).setText(at(1, 9));
		((TextView) screen.findViewById(R.id.dangqi_time_to)).setText(at(1, 12));
		screen.findViewById(R.id.btn_search).performClick();
		assertTrue(screen.isFinishing());
		// The screen is destroyed before the timeout; idling past it shows no failure toast, so a
		// destroyed screen's pending timeout stays silent.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchRefusesBadWindowsThenGoesHomeDirectly() {
		SearchActivity screen = openSearch();
		TextView from = (TextView) screen.findViewById(R.id.dangqi_time_from);
		TextView to = (TextView) screen.findViewById(R.id.dangqi_time_to);
		// Each case is start, end and the expected refusal: a window past midnight, one starting
		// at today's midnight, one yesterday, and two whose end is not after the start.
		String[][] cases = {
				{ at(1, 23), at(2, 1), "档期开始与结束时间必须在同一天内" },
				{ at(0, 0), at(0, 1), "请选择今天以后的档期时间" },
				{ at(-1, 10), at(-1, 12), "请选择今天以后的档期时间" },
				{ at(1, 14), at(1, 14), "档期结束时间必须大于开始时间" },
				{ at(1, 14), at(1, 10), "档期结束时间必须大于开始时间" } };
		for (String[] c : cases) {
			from.setText(c[0]);
			to.setText(c[1]);
			screen.findViewById(R.id.btn_search).performClick();
			assertEquals(c[0] + " - " + c[1], c[2], ShadowToast.getTextOfLatestToast());
			// A refused window starts no screen.
			assertNull(shadowOf(screen).getNextStartedActivity());
		}

		// Going home directly opens the main list on tab 0 with ZHUCHI and the menuZhuchi title,
		// and finishes the search screen.
		screen.findViewById(R.id.direct_go_home).performClick();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("ZHUCHI", main.getStringExtra("vocation"));
		assertEquals(0, main.getIntExtra("tag_position", -1));
		assertEquals(screen.getString(R.string.menuZhuchi), main.getStringExtra("main_title"));
		assertTrue(screen.isFinishing());
	}
}
