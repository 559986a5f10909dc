/*
 * Robolectric tests of the app's start-up screens, run against a TestServer and preference config
 * that setUp resets before each test. The routing tests change preferences and launch a fresh
 * splash through routeFromSplash to see which activity it opens next. The city tests open
 * SelectCityActivity with a skip_mode extra, wait for three rows, click one, and check what was
 * stored and which intent or result followed. The network test swaps the shadow
 * ConnectivityManager's active network and broadcasts CONNECTIVITY_ACTION.
 */
package com.elvovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.GuideActivity;
import com.elvovel.app.activity.MainActivity;
import com.elvovel.app.activity.SelectCityActivity;
import com.elvovel.app.activity.SplashActivity;
import com.elvovel.base.common.config.IConfig;

/** Start and route, choose a city; the network state the app keeps from its start. */
@RunWith(RobolectricTestRunner.class)
public class StartAndCityTest {
	/**
	 * Fetched in setUp; tests write routing keys into it and read back what the screens stored.
	 */
	private IConfig config;

	@Before
	public void setUp() {
		TestServer.restart();
		config = GlobalApplication.getApplication().getPreferenceConfig();
	}

	/**
	 * Each call builds a new splash, so the route reflects the preferences at that moment; the
	 * three-second idle lets the splash's delayed routing fire before the finish check.
	 */
	private Intent routeFromSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsGuideThenCityListThenMainList() {
		// Before this test changes any key, the splash routes to the guide.
		assertEquals(GuideActivity.class.getName(), routeFromSplash().getComponent().getClassName());

		// Once isFirstIn is false, the next stop is the city list.
		config.setBoolean("isFirstIn", false);
		assertEquals(SelectCityActivity.class.getName(), routeFromSplash().getComponent().getClassName());

		config.setString("selectCityName", "北京");
		// With a city stored as well, the splash opens the main list and passes the name on as
		// cityName.
		Intent main = routeFromSplash();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("北京", main.getStringExtra("cityName"));
	}

	@Test
	public void backDuringTheSplashGoesNowhere() {
		// not made visible: its fade-in would play out the whole delay at once here
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
		// Back is pressed inside the delay and the activity torn down; letting the full three
		// seconds pass afterwards must start nothing.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void theAppKnowsWhetherTheNetworkIsUp() {
		GlobalApplication app = GlobalApplication.getApplication();
		assertTrue(app.isNetworkAvailable()); // connected at the start
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connected state can be restored afterwards.
		NetworkInfo up = cm.getActiveNetworkInfo();
		// A null active network plus the broadcast mimics a drop; idling the main looper delivers
		// the broadcast before the check.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertFalse(app.isNetworkAvailable());
		// The drop is also reported to the user by a toast.
		assertEquals("您的网络连接已中断", ShadowToast.getTextOfLatestToast());
		// Restoring the saved info and broadcasting again must flip the flag back to available.
		shadowOf(cm).setActiveNetworkInfo(up);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertTrue(app.isNetworkAvailable());
	}

	@Test
	public void guideButtonStoresFirstStartAndOpensCityList() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.btn_start).performClick();
		// Read with default true, so false proves the click stored the flag rather than the key
		// being absent.
		assertEquals(false, config.getBoolean("isFirstIn", true));
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
		// mode_start is the skip_mode under which a pick opens the main list, as
		// pickedCityOpensMainListOnStart checks.
		assertEquals("mode_start", next.getStringExtra("skip_mode"));
	}

	@Test
	public void pickedCityOpensMainListOnStart() {
		Intent intent = new Intent().putExtra("skip_mode", "mode_start");
		SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class,
				intent.setClassName("com.elvovel", SelectCityActivity.class.getName())).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_city);
		// The list is filled from TestServer, so the click waits until it holds three rows.
		TestServer.waitFor(() -> list.getCount() == 3);
		// Row 1 is the second city, which the assertions expect to be 上海 with id c2.
		shadowOf(list).performItemClick(1);

		assertEquals("上海", config.getString("selectCityName", ""));
		assertEquals("c2", config.getString("cityId", ""));
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("c2", main.getStringExtra("areaId"));
		assertEquals(0, main.getIntExtra("tag_position", -1));
	}

	@Test
	public void pickedCityIsHandedBackToTheAskingScreen() {
		// mode_start_for_result makes the pick a result for the caller instead of opening the main
		// list.
		Intent intent = new Intent().putExtra("skip_mode", "mode_start_for_result")
				.setClassName("com.elvovel", SelectCityActivity.class.getName());
		SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_city);
		TestServer.waitFor(() -> list.getCount() == 3);
		shadowOf(list).performItemClick(0);

		// The screen answers with result code 200, not Activity.RESULT_OK, then finishes.
		assertEquals(200, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("北京", result.getStringExtra("cityName"));
		assertEquals("c1", result.getStringExtra("areaId"));
		assertTrue(screen.isFinishing());
	}
}
