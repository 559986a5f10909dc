/*
 * Tests the main shop list of the signed-out app, for city c1 unless a test changes it. open sets
 * the preferences that make the splash skip the first-run path, lets the splash start the main
 * screen, and builds that screen from the intent. list always finds the fragment currently placed
 * in the container, so it follows category switches. waitRows and rows count and read only the
 * data rows between the pull header and the more footer. Tests change the server's shops under its
 * lock, then refresh, page, sort, switch category or city, and compare the row names with the
 * server's order.
 */
package com.elvovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.MainActivity;
import com.elvovel.app.activity.ProductDetailActivity;
import com.elvovel.app.activity.SearchActivity;
import com.elvovel.app.activity.SelectCityActivity;
import com.elvovel.app.activity.SplashActivity;
import com.elvovel.app.activity.UserLoginActivity;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.base.common.config.IConfig;

import stubserver.StubApiServer;

/** The main list of shops, the category menu, the main list's buttons and keys. */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {
	// the seed's six ZHUCHI shops of c1 (s1..s6) by lowest service price, ascending
	private static final String BY_PRICE = "晨光司仪 新人主持社 声动主持 乐享司仪 金话筒婚礼主持";
	/**
	 * A new instance comes from TestServer.restart for each test.
	 */
	private StubApiServer server;
	private MainActivity main;

	@Before
	public void setUp() {
		server = TestServer.restart();
	}

	/** Opens the main list as the splash does for a user who chose 北京 (c1) before. */
	private void open() {
		// With isFirstIn false and a saved city, the splash goes straight to the main list for 北京,
		// c1.
		IConfig config = GlobalApplication.getApplication().getPreferenceConfig();
		config.setBoolean("isFirstIn", false);
		config.setString("selectCityName", "北京");
		config.setString("cityId", "c1");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds of main-looper time let the splash start the main screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent home = shadowOf(splash).getNextStartedActivity();
		main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
	}

	/** The list of the fragment now shown. */
	private ListView list() {
		// Looked up on every call, because a menu switch replaces the fragment in this container.
		return (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_linear_listview)
				.getView().findViewById(R.id.list_zhuci);
	}

	private void waitRows(int rows) {
		TestServer.waitFor(() -> list().getCount() == rows + 2); // + pull header and more footer
	}

	/** The names the rows show, top to bottom. */
	private String rows() {
		ListView list = list();
		StringBuilder names = new StringBuilder();
		// Index 0 is the pull header and the last index is the footer, so both are skipped.
		// getView with a null convertView builds each row afresh, so rows that are off screen can
		// be read too.
		for (int i = 1; i < list.getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.append(' ').append(((TextView) row.findViewById(R.id.user_name)).getText());
		}
		return names.toString().trim();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void scrollToEnd() {
		// Selecting count - 2, the last data row, brings the footer into view. One second of idle
		// time lets the list react.
		list().setSelection(list().getCount() - 2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** The user goes back up and drags the list down past the pull header. */
	private void pullDown() {
		TestServer.pullDown(list());
	}

	private void key(int code) {
		// Both the down and the up event are sent, as a real key press would send them.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void listPagesRefreshesAndOpensShop() {
		open();
		waitRows(5);
		assertEquals("主持", text(R.id.tv_above_title));
		assertEquals("北京", text(R.id.tv_city_location));
		assertEquals(BY_PRICE, rows());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Seven is 5 rows plus header and footer. After waiting without scrolling the count is
		// unchanged, so the next page needs the end to be reached.
		assertEquals(7, list().getCount()); // the next page waits until the user reaches the end
		assertEquals(1f, list().getChildAt(1).getAlpha(), 0f); // the first row has swung in

		scrollToEnd();
		waitRows(6);
		// The first page holds five shops, and the sixth arrives on the next page.
		assertEquals(BY_PRICE + " 喜临门主持工作室", rows());
		scrollToEnd();
		// Eight is 6 rows plus 2, so a second scroll to the end loads nothing more.
		assertEquals(8, list().getCount()); // all six shown: no more asked

		// Shops are changed under the server's lock, the lock it answers under. Index 2 holds
		// 晨光司仪, which the replace below relies on.
		synchronized (server) {
			server.shops.get(2).shop.name = "晨光主持";
		}
		pullDown();
		waitRows(5);
		assertEquals(BY_PRICE.replace("晨光司仪", "晨光主持"), rows());

		// Position 2 is the second data row, 新人主持社, because the header sits at 0. The intent must
		// carry that shop, s6.
		shadowOf(list()).performItemClick(2);
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("s6", ((ShopInfo) shop.getParcelableExtra("p_shop")).shopId);
	}

	@Test
	public void fourSortsAskTheServerAndShowItsOrder() {
		open();
		waitRows(5);
		synchronized (server) {
			// Index 5 is s6, 新人主持社. Its raised score is why it leads the credit order below.
			server.shops.get(5).shop.score = "5000"; // s6 now has the best credit
		}
		main.findViewById(R.id.transaction_layout).performClick();
		waitRows(5);
		// Each sort click asks the server again, and the rows must follow the order the server
		// returns.
		assertEquals("金话筒婚礼主持 喜临门主持工作室 晨光司仪 声动主持 乐享司仪", rows());
		main.findViewById(R.id.credit_layout).performClick();
		waitRows(5);
		assertEquals("新人主持社 金话筒婚礼主持 喜临门主持工作室 晨光司仪 声动主持", rows());
		main.findViewById(R.id.comment_layout).performClick();
		waitRows(5);
		assertEquals("金话筒婚礼主持 晨光司仪 乐享司仪 喜临门主持工作室 声动主持", rows());
		main.findViewById(R.id.price_layout).performClick();
		waitRows(5);
		assertEquals(BY_PRICE, rows());
		// After returning to the price sort, paging appends the sixth shop just as in the first
		// test.
		scrollToEnd();
		waitRows(6);
		assertTrue(rows().endsWith("声动主持 乐享司仪 金话筒婚礼主持 喜临门主持工作室"));
	}

	@Test
	public void aFailedRefreshEndsSoTheNextPullRefreshes() throws IOException {
		open();
		waitRows(5);
		// With the proxy at a closed port the refresh fails. A negative top padding shows the pull
		// header folded away, so a later pull can start a new refresh.
		TestServer.proxyAtClosedPort();
		pullDown();
		View header = list().getChildAt(0);
		TestServer.waitFor(() -> header.getPaddingTop() < 0); // the pull header folds away again
		TestServer.proxyAtServer();
		synchronized (server) {
			server.shops.get(2).shop.name = "晨光主持";
		}
		pullDown();
		// The row count stays at seven across the refresh, so the wait checks the names instead.
		TestServer.waitFor(() -> rows().equals(BY_PRICE.replace("晨光司仪", "晨光主持")));
	}

	@Test
	public void emptyListOffersRetry() {
		List<StubApiServer.ShopEntry> shops;
		// The shops are copied before clearing, so they can be restored before retrying.
		synchronized (server) {
			shops = new ArrayList<>(server.shops);
			server.shops.clear();
		}
		open();
		View empty = main.findViewById(R.id.empty_layout);
		TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		synchronized (server) {
			server.shops.addAll(shops);
		}
		// The retry button reloads, and once rows arrive the empty view is hidden.
		main.findViewById(R.id.btn_failed).performClick();
		waitRows(5);
		assertEquals(BY_PRICE, rows());
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void menuSwitchesCategoryAndMenuKeyToggles() {
		open();
		waitRows(5);
		// The title bar's home button opens the sliding menu. One second of idle time lets the
		// menu draw before a row is clicked.
		main.findViewById(R.id.Linear_above_toHome).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		ListView menu = (ListView) main.findViewById(R.id.behind_list_show);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		shadowOf(menu).performItemClick(1);
		assertFalse(main.getSlidingMenu().isMenuShowing());
		assertEquals("摄影", text(R.id.tv_above_title));
		// the chosen row stays marked when the menu draws its rows again
		assertEquals(0xdd6267, ((ColorDrawable) menu.getAdapter().getView(1, null, menu).getBackground()).getColor() & 0xffffff);
		waitRows(1);
		assertEquals("光影摄影", rows());

		shadowOf(menu).performItemClick(3);
		assertEquals("化妆", text(R.id.tv_above_title));
		waitRows(1);
		assertEquals("美颜妆造", rows());

		shadowOf(menu).performItemClick(0);
		assertEquals("主持", text(R.id.tv_above_title));
		waitRows(5);
		assertEquals(BY_PRICE, rows());
		// the 化妆 list is gone, not hidden under this one, nor kept on a back stack
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.main_linear_listview)).getChildCount());
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

		// Each press of the menu key toggles the sliding menu, opening it and then closing it.
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(main.getSlidingMenu().isMenuShowing());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void changedCityReloadsList() {
		open();
		waitRows(5);
		main.findViewById(R.id.change_city_layout).performClick();
		// The change-city button starts SelectCityActivity for a result, and asks for that mode
		// through the skip_mode extra.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("mode_start_for_result", pick.getStringExtra("skip_mode"));

		Intent city = new Intent().putExtra("cityName", "上海").putExtra("areaId", "c2");
		// This hands back what a city choice returns, result code 200 with cityName and areaId.
		// The list then reloads for c2.
		shadowOf(main).receiveResult(pick, 200, city);
		assertEquals("上海", text(R.id.tv_city_location));
		waitRows(1);
		assertEquals("海上主持", rows());
	}

	@Test
	public void personalAndSearchButtonsOpenTheirScreens() {
		open();
		// No user is logged in here, so both the personal button and login_login open the login
		// screen.
		main.findViewById(R.id.imageview_above_personal).performClick();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.imv_search).performClick();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.login_login).performClick();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceExits() {
		open();
		// The first back press only shows the toast. The second one finishes the screen once a
		// second of looper time has run.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowToast.showedToast("再按一次退出程序"));
		assertFalse(main.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateCheckAtStartSaysUpToDate() {
		open();
		// The update check runs when the main screen starts and answers with a toast.
		TestServer.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
