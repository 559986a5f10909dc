/*
 * Covers the shop detail screen and the screens it opens (service description, trade records,
 * comments, schedule calendar, works list, photo grid and photo pager), plus following and
 * unfollowing workers, against the stub server. Shops are fetched through the app's own
 * JSONPostRequest, so ProductDetailActivity gets the ShopInfo the search answer produces, and
 * every screen is built from its intent after a Parcel round trip, so its extras must survive
 * parcelling. Navigation checks pop the shadow's started-intent queue through next, and server
 * data is read from or edited in the StubApiServer lists, under the server's lock where a request
 * could be reading them.
 */
package com.elvovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.HashMap;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.BookingServiceActvity;
import com.elvovel.app.activity.DangQiActivity;
import com.elvovel.app.activity.ImagePagerActivity;
import com.elvovel.app.activity.ProductDetailActivity;
import com.elvovel.app.activity.SeviceDescActivity;
import com.elvovel.app.activity.TradeCommentActivity;
import com.elvovel.app.activity.TradingRecordActivity;
import com.elvovel.app.activity.UserAttentionsActivity;
import com.elvovel.app.activity.UserLoginActivity;
import com.elvovel.app.activity.WorkDetailActivity;
import com.elvovel.app.activity.WorkListActivity;
import com.elvovel.app.model.FollowInfoEntity;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.app.model.ShopList;
import com.elvovel.app.model.ShopService;
import com.elvovel.base.volley.JSONPostRequest;

import stubserver.StubApiServer;

/** Shop detail, works, follows. */
@RunWith(RobolectricTestRunner.class)
public class ShopWorksFollowsTest {
	private StubApiServer server;

	@Before
	public void setUp() {
		server = TestServer.restart();
	}

	/** That shop's row of shop/search.do, read through the app's request as the main list reads it. */
	private static ShopInfo searchedShop(String shopId) {
		// A one-element array lets the listener lambda hand its result back to this method.
		ShopInfo[] found = new ShopInfo[1];
		JSONPostRequest<ShopList> request = new JSONPostRequest<ShopList>(GlobalApplication.getApplication());
		// The listener scans the answered rows for the id; if no row matches, found stays null and
		// waitFor never sees its condition met.
		request.setOnLoadCompleteListener(list -> {
			for (ShopInfo s : list.rows) {
				if (s.shopId.equals(shopId)) found[0] = s;
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		// Since 0 and count 20 ask for the first page of the search.
		params.put("since", "0");
		params.put("count", "20");
		request.startLoad("http://203.0.113.10:18002/api/v1/shop/search.do", ShopList.class, params, false);
		TestServer.waitFor(() -> found[0] != null);
		return found[0];
	}

	/** Starts the screen with its extras passed through a Parcel, as the system hands them over. */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.setClassName("com.elvovel", cls.getName()).writeToParcel(parcel, 0);
		// The parcel must be rewound to position 0 before the intent is read back from it.
		parcel.setDataPosition(0);
		Intent sent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// The extras class loader lets app Parcelables such as ShopInfo be read back from the
		// unparcelled intent.
		sent.setExtrasClassLoader(cls.getClassLoader());
		return Robolectric.buildActivity(cls, sent).setup().get();
	}

	/** The screen that `from` started last (it must be a `cls`), opened. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Pops the intent, so each call checks a different started screen in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	private static ProductDetailActivity detail(ShopInfo shop) {
		return open(ProductDetailActivity.class, new Intent().putExtra("p_shop", shop));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(AbsListView list, int position) {
		// Builds a fresh row view from the adapter, so rows can be checked whether or not the list
		// laid them out.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Depth-first search for the first TextView whose text passes the test, or null; used where a
	 * view is found by its text rather than its id.
	 */
	private static TextView find(View v, Predicate<String> p) {
		if (v instanceof TextView && p.test(((TextView) v).getText().toString())) return (TextView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), p);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	public void shopDetailShowsShopWorkerServicesTradesAndComments() {
		ProductDetailActivity detail = detail(searchedShop("s1"));
		assertEquals("王磊", text(detail, R.id.tv_worker_name));
		assertEquals("金话筒婚礼主持", text(detail, R.id.tv_shop_name));
		// Score, trade count and comment count come from the shop row as shown in the search
		// answer.
		assertEquals("积分：1350", text(detail, R.id.tv_score));
		assertEquals("交易记录（210）", text(detail, R.id.tv_trades));
		assertEquals("评论（2）", text(detail, R.id.tv_comments));

		ListView services = (ListView) detail.findViewById(R.id.lv_services);
		assertEquals(2, services.getCount());
		// Row 1 is the second of the two services, the one priced 1500 that the description screen
		// then shows.
		assertEquals("1500", text(row(services, 1), R.id.chargeUnit));
		shadowOf(services).performItemClick(1);
		SeviceDescActivity desc = next(detail, SeviceDescActivity.class);
		assertEquals("庆典主持", text(desc, R.id.serviceName));
		assertEquals("开业、周年庆等庆典活动主持", text(desc, R.id.tv_desc));
		assertEquals("1500", text(desc, R.id.chargeUnit));

		detail.findViewById(R.id.tv_trades).performClick();
		TradingRecordActivity trades = next(detail, TradingRecordActivity.class);
		ListView tradeList = (ListView) trades.findViewById(R.id.lv_trading_record);
		// Trade records load asynchronously after the screen is built, so the test waits for the
		// single row.
		TestServer.waitFor(() -> tradeList.getCount() == 1);
		assertEquals("演示用户", text(row(tradeList, 0), R.id.tv_name));
		assertEquals("婚礼主持", text(row(tradeList, 0), R.id.tv_intro));
		assertEquals("600", text(row(tradeList, 0), R.id.tv_price));

		detail.findViewById(R.id.tv_comments).performClick();
		TradeCommentActivity comments = next(detail, TradeCommentActivity.class);
		ListView commentList = (ListView) comments.findViewById(R.id.lv_trading_comment);
		// The comment adapter is set only once the answer arrives, which makes a non-null adapter
		// the sign that loading is done.
		TestServer.waitFor(() -> commentList.getAdapter() != null);
		assertEquals(2, commentList.getCount());
		assertEquals("阿杰", text(row(commentList, 0), R.id.tv_name));
		assertEquals("准时到场，沟通顺畅", text(row(commentList, 0), R.id.tv_content));
	}

	@Test
	public void scheduleShowsTheMonthTheEventsOfATappedDayAndReloadsAnotherMonth() {
		// the seed's finished order o1 of worker w1, moved to today 10:00-14:00
		Calendar today = Calendar.getInstance();
		// Today at 10:00; the order's end is 4 hours of milliseconds later, so the day shows
		// 10:00-14:00.
		today.set(Calendar.HOUR_OF_DAY, 10);
		today.set(Calendar.MINUTE, 0);
		StubApiServer.Order o1 = server.orders.get(0);
		o1.startTime = String.valueOf(today.getTimeInMillis());
		o1.endTime = String.valueOf(today.getTimeInMillis() + 4 * 3600000L);

		ProductDetailActivity detail = detail(searchedShop("s1"));
		detail.findViewById(R.id.tv_schedule).performClick();
		DangQiActivity dangqi = next(detail, DangQiActivity.class);
		assertEquals("档期", text(dangqi, R.id.tv_title));
		// The calendar lives in a fragment whose view appears after loading, so the test waits
		// until it exists.
		TestServer.waitFor(() -> calendar(dangqi) != null);
		View calendar = calendar(dangqi);
		int month = today.get(Calendar.MONTH) + 1;
		// The month header reads year, 年, one-based month, 月.
		assertNotNull(find(calendar, t -> t.equals(today.get(Calendar.YEAR) + "年" + month + "月")));

		String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
		find(calendar, day::equals).performClick();
		// Tapping today shows a text that starts with its date and ends with the order's service,
		// time span and address lines.
		String shown = find(calendar, t -> t.startsWith(month + "月" + day + "日")).getText().toString();
		assertTrue(shown, shown.endsWith("\n婚礼主持  10:00-14:00\n地址：北京市朝阳区幸福路1号"));

		// the next month comes from the server again: w1 is on duty on its 6th
		find(calendar, "下月"::equals).performClick();
		Calendar next = (Calendar) today.clone();
		// The day is set to 1 before adding a month, so the next month's year and month come out
		// right whatever today's date is.
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		int nextMonth = next.get(Calendar.MONTH) + 1;
		assertNotNull(find(calendar, t -> t.equals(next.get(Calendar.YEAR) + "年" + nextMonth + "月")));
		// Day 6 is clicked again on every poll, because a click made before the month's data
		// arrives shows the day without its duty.
		TestServer.waitFor(() -> {
			find(calendar, "6"::equals).performClick();
			return find(calendar, (nextMonth + "月6日 上班\n当天没有安排")::equals) != null;
		});
	}

	private static View calendar(DangQiActivity dangqi) {
		Fragment f = dangqi.getSupportFragmentManager().findFragmentById(R.id.calendar_container);
		return f == null ? null : f.getView();
	}

	@Test
	public void followAndBookOpenLoginFirstThenFollowIsHeldAndBookingOpens() {
		ProductDetailActivity detail = detail(searchedShop("s2"));
		// Without login, follow and book both open the login screen instead of acting.
		detail.findViewById(R.id.btn_follow).performClick();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.btn_book).performClick();
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Only the seeded follow exists, so the refused follow sent nothing.
		assertEquals(1, server.follows.size());

		TestServer.logInDemo();
		detail.findViewById(R.id.btn_follow).performClick();
		TestServer.waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.follows.size());
		// After login the new follow links the demo user u1 to s2's worker w2.
		assertEquals("u1", server.follows.get(1).userId);
		assertEquals("w2", server.follows.get(1).workerId);

		detail.findViewById(R.id.btn_book).performClick();
		Intent book = shadowOf(detail).getNextStartedActivity();
		assertEquals(BookingServiceActvity.class.getName(), book.getComponent().getClassName());
		assertEquals("s2", book.getStringExtra("shopId"));
		assertEquals("w2", book.getStringExtra("work_id"));
		// The booking screen gets the shop id, the worker id and the shop's services, whose first
		// entry is sv3.
		ShopService service = (ShopService) book.getParcelableArrayListExtra("shop_service_list").get(0);
		assertEquals("sv3", service.id);
	}

	@Test
	public void worksListAlbumGridWithLoadMoreAndFullScreenPager() {
		ProductDetailActivity detail = detail(searchedShop("s1"));
		detail.findViewById(R.id.tv_works).performClick();
		WorkListActivity works = next(detail, WorkListActivity.class);
		ListView albums = (ListView) works.findViewById(R.id.lv_work_list);
		TestServer.waitFor(() -> albums.getAdapter() != null);
		// Four albums: row 0 a photo album of 22 pictures without a play icon, row 2 a video with
		// the count hidden and the play icon shown.
		assertEquals(4, albums.getCount());
		View album = row(albums, 0);
		assertEquals("王磊作品集", text(album, R.id.work_name));
		assertEquals("(22)", text(album, R.id.num));
		assertEquals(View.GONE, album.findViewById(R.id.iv_play).getVisibility());
		View video = row(albums, 2);
		assertEquals(View.GONE, video.findViewById(R.id.num).getVisibility());
		assertEquals(View.VISIBLE, video.findViewById(R.id.iv_play).getVisibility());

		String[] toasts = { "空相册！", "视频作品，点击播放！", "TYPE取值错误！" };
		// Rows 1 to 3 each give their own toast from toasts[i - 1] and open nothing.
		for (int i = 1; i < 4; i++) {
			shadowOf(albums).performItemClick(i);
			assertEquals(toasts[i - 1], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(works).getNextStartedActivity());
		}

		shadowOf(albums).performItemClick(0);
		WorkDetailActivity grid = next(works, WorkDetailActivity.class);
		GridView pics = (GridView) grid.findViewById(R.id.gv_pic_list);
		TestServer.waitFor(() -> pics.getAdapter() != null);
		assertEquals("王磊作品集", text(grid, R.id.work_name));
		// The grid shows the first page of 20 pictures and a load-more view under it.
		assertEquals(20, pics.getCount());
		assertEquals("(20)", text(grid, R.id.num));
		assertEquals("点击加载更多", text(grid, R.id.load_more));
		Object shown = pics.getAdapter();
		grid.findViewById(R.id.load_more).performClick();
		// Loading more adds the last 2 pictures, the count becomes 22 and the load-more view
		// reports everything is loaded.
		TestServer.waitFor(() -> pics.getCount() == 22);
		assertSame(shown, pics.getAdapter()); // the grid grows in place, not built anew from the top
		assertEquals("(22)", text(grid, R.id.num));
		assertEquals("已全部加载", text(grid, R.id.load_more));

		// Clicking position 21, the last picture, opens the pager on that same index, shown as
		// 22/22.
		pics.performItemClick(null, 21, 21);
		ImagePagerActivity pager = next(grid, ImagePagerActivity.class);
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals(22, viewPager.getAdapter().getCount());
		assertEquals(21, viewPager.getCurrentItem());
		assertEquals("22/22", text(pager, R.id.tv_indicator));
		// the photo itself shows (160 x 120), not the 96 x 96 loading picture
		ImageView page = (ImageView) viewPager.getChildAt(0);
		// The photo arrives asynchronously; a 160-pixel-wide bitmap marks it as loaded in place of
		// the placeholder.
		TestServer.waitFor(() -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 160);
		viewPager.setCurrentItem(0);
		// The indicator follows the current page, one-based.
		assertEquals("1/22", text(pager, R.id.tv_indicator));
	}

	@Test
	public void followsListOpensTheWorkersShopAndUnfollows() throws InterruptedException {
		TestServer.logInDemo();
		// With the seeded follow of w1, adding w2 and w3 for the demo user gives three follows.
		for (String worker : new String[] { "w2", "w3" }) {
			StubApiServer.Follow f = new StubApiServer.Follow();
			f.id = "f" + worker;
			f.userId = "u1";
			f.workerId = worker;
			synchronized (server) {
				server.follows.add(f);
			}
		}
		UserAttentionsActivity screen = Robolectric.buildActivity(UserAttentionsActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid_attions);
		// The grid fills from the server asynchronously, so the test waits for all three follows.
		TestServer.waitFor(() -> grid.getCount() == 3);
		View follow = row(grid, 0);
		assertEquals("王磊", text(follow, R.id.name));
		assertEquals("主持人", text(follow, R.id.vacation));

		follow.findViewById(R.id.image_user_head).performClick();
		// Tapping the head loads the shop first; peek waits without popping, then next takes the
		// intent.
		TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		ProductDetailActivity shop = next(screen, ProductDetailActivity.class);
		assertEquals("王磊", text(shop, R.id.tv_worker_name));
		assertEquals("金话筒婚礼主持", text(shop, R.id.tv_shop_name));
		assertEquals(2, ((ListView) shop.findViewById(R.id.lv_services)).getCount());

		// two unfollows, the second asked before the first answer is shown
		follow.findViewById(R.id.unfollow).performClick();
		// Confirming the first unfollow sends its request at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		// Polls up to 500 times 10 ms for the server list to shrink; the grid still shows three
		// rows because the answer waits on the unidled main looper.
		for (int i = 0; i < 500 && server.follows.size() == 3; i++) {
			Thread.sleep(10); // the server has it; its answer waits on the main looper
		}
		Thread.sleep(200);
		// The second unfollow goes to row 1 while the first answer is still pending; afterwards
		// grid and server each hold the one remaining follow.
		row(grid, 1).findViewById(R.id.unfollow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		TestServer.waitFor(() -> grid.getCount() == 1);
		assertEquals(1, server.follows.size());
		assertEquals(server.follows.get(0).id, ((FollowInfoEntity) grid.getItemAtPosition(0)).id);
		assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusalsAShopRowWithoutServicesAndNoTrades() {
		TestServer.logInDemo();
		ShopInfo s1 = searchedShop("s1");
		s1.services = null;
		// With services cleared from the row, the detail screen loads s1's two services from the
		// server instead.
		ProductDetailActivity detail = detail(s1);
		ListView services = (ListView) detail.findViewById(R.id.lv_services);
		TestServer.waitFor(() -> services.getCount() == 2);
		assertEquals("婚礼主持", text(row(services, 0), R.id.serviceName));
		// A second follow of the same worker is refused with a toast and stores nothing.
		detail.findViewById(R.id.btn_follow).performClick(); // the demo user follows w1 already
		TestServer.waitFor(() -> "已经关注过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.follows.size());

		synchronized (server) {
			server.shops.get(2).shop.score = null; // s3's answer leaves its score out
		}
		ProductDetailActivity quiet = detail(searchedShop("s3"));
		// An answer without a score shows it as 0.
		assertEquals("积分：0", text(quiet, R.id.tv_score));
		quiet.findViewById(R.id.tv_trades).performClick();
		TradingRecordActivity trades = next(quiet, TradingRecordActivity.class);
		// s3 has no trades, so the trade screen shows its empty view.
		TestServer.waitFor(() -> trades.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

		// An unaccepted token makes the follows screen's request end in the log-in-first toast.
		GlobalApplication.getApplication().getPreferenceConfig().setString("token", "expired-token");
		Robolectric.buildActivity(UserAttentionsActivity.class).setup();
		TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
