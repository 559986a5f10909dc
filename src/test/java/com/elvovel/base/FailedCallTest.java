/*
 * Checks that JSONPostRequest hands its listener null when its call cannot connect or its answer
 * is not JSON, and what the follow, shop detail and work picture screens then do: show a toast,
 * start no screen, keep their list and let the user try again. Failures come from pointing the JVM
 * proxy either at a loopback port where nothing listens or at a small HttpServer that serves an
 * HTML page. tearDown stops that page server when a test started it.
 */
package com.elvovel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.ProductDetailActivity;
import com.elvovel.app.activity.UserAttentionsActivity;
import com.elvovel.app.activity.WorkDetailActivity;
import com.elvovel.app.activity.WorkListActivity;
import com.elvovel.app.config.Urls;
import com.elvovel.app.model.AreaList;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.base.volley.JSONPostRequest;
import com.sun.net.httpserver.HttpServer;

import stubserver.StubApiServer;

/** The rule the screens rest on: JSONPostRequest answers null when its call fails; what the screens then do. */
@RunWith(RobolectricTestRunner.class)
public class FailedCallTest {
	private StubApiServer server;
	private HttpServer notJson;

	@Before
	public void setUp() {
		server = TestServer.restart();
	}

	@After
	public void tearDown() {
		if (notJson != null) notJson.stop(0);
	}

	private static Object cities(Activity screen) {
		// "none" marks "not answered yet", so a null answer can be told apart from no answer. The
		// lambda compares against the same literal, which is one shared String object.
		Object[] answer = { "none" };
		JSONPostRequest<AreaList> request = new JSONPostRequest<AreaList>(screen);
		// The listener writes into the array because a lambda cannot assign a local variable.
		request.setOnLoadCompleteListener(r -> answer[0] = r);
		request.startLoad(Urls.API_GET_CITY, AreaList.class, null, true);
		// With the last argument true, a loading dialog is shown. The test checks that it opens
		// with the call and closes once the answer is handed on.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		TestServer.waitFor(() -> answer[0] != "none");
		assertFalse(loading.isShowing());
		return answer[0];
	}

	@Test
	public void answersNullWhenNothingListensOrTheAnswerIsNotJson() throws IOException {
		// A plain Activity is enough as the request's context and the dialog's owner.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		TestServer.proxyAtClosedPort();
		assertNull(cities(screen));

		// Port 0 lets the system pick a free loopback port. The handler answers every path with
		// status 200 and an HTML body, so the call succeeds but the body cannot be read as JSON.
		notJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		notJson.createContext("/", ex -> {
			byte[] page = "<html><body>服务器维护中</body></html>".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(200, page.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(page);
			}
		});
		notJson.start();
		// Only the port changes; the proxy host stays the loopback address set by
		// TestServer.restart.
		System.setProperty("http.proxyPort", String.valueOf(notJson.getAddress().getPort()));
		assertNull(cities(screen));
	}

	/** The screen that `from` started last, opened with the intent it was given. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checks the class first, so a wrong screen fails here rather than when built.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void shopScreensSayWhenTheirCallFails() throws IOException {
		TestServer.logInDemo();
		UserAttentionsActivity follows = Robolectric.buildActivity(UserAttentionsActivity.class).setup().get();
		GridView grid = (GridView) follows.findViewById(R.id.grid_attions);
		// The demo user follows one shop on the stub server, so the grid fills with one item.
		TestServer.waitFor(() -> grid.getCount() == 1);
		// Takes the head image from a row the adapter builds; clicking it fetches the shop and
		// then opens its detail screen.
		View head = grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_user_head);
		head.performClick();
		// peek leaves the intent in place so next() can consume it, while opened keeps it for
		// reuse below.
		TestServer.waitFor(() -> shadowOf(follows).peekNextStartedActivity() != null);
		Intent opened = shadowOf(follows).peekNextStartedActivity();
		ProductDetailActivity detail = next(follows, ProductDetailActivity.class);

		// Nothing listens now, so the same click fails with a toast and opens no screen.
		TestServer.proxyAtClosedPort();
		head.performClick();
		TestServer.waitFor(() -> "获取商铺信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(follows).getNextStartedActivity());

		// The follow button on the detail screen opened earlier also fails now, and says so.
		detail.findViewById(R.id.btn_follow).performClick();
		TestServer.waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));

		// a shop handed over without its services asks the server for them
		((ShopInfo) opened.getParcelableExtra("p_shop")).services = null;
		// With services null, the detail screen asks the server for them, and the closed port
		// makes that call fail.
		Robolectric.buildActivity(ProductDetailActivity.class, opened).setup();
		TestServer.waitFor(() -> "服务列表获取失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loadMoreTriedAgainAfterAFailedCallLoadsTheMissingPage() throws IOException {
		// "s1" names the shop whose albums the stub server serves.
		Intent intent = new Intent().putExtra("SHOP_ID", "s1").setClassName("com.elvovel", WorkListActivity.class.getName());
		WorkListActivity works = Robolectric.buildActivity(WorkListActivity.class, intent).setup().get();
		ListView albums = (ListView) works.findViewById(R.id.lv_work_list);
		TestServer.waitFor(() -> albums.getAdapter() != null);
		// The first album opens the picture grid, whose first page brings 20 pictures.
		shadowOf(albums).performItemClick(0);
		WorkDetailActivity grid = next(works, WorkDetailActivity.class);
		GridView pics = (GridView) grid.findViewById(R.id.gv_pic_list);
		TestServer.waitFor(() -> pics.getCount() == 20);

		TestServer.proxyAtClosedPort();
		TextView loadMore = (TextView) grid.findViewById(R.id.load_more);
		loadMore.performClick();
		// The loading dialog closing marks the end of the failed call.
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The count stays at 20 and the label goes back to the tap-to-load text, so the same page
		// can be asked for again.
		assertEquals(20, pics.getCount());
		assertEquals("点击加载更多", loadMore.getText().toString());

		TestServer.proxyAtServer();
		loadMore.performClick();
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// 22 means the retried call brought the 2 missing pictures, and the label now says
		// everything is loaded.
		assertEquals(22, pics.getCount());
		assertEquals("已全部加载", loadMore.getText().toString());
	}
}
