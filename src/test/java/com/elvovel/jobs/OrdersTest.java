/*
 * Tests the order screens and commenting against the stub server, logged in as the demo user. The
 * seed holds three orders. o1 is finished and waiting for a comment, o2 is unpaid and holds a pay
 * token in tn, and o3 is waiting to be served. Helpers wait for a list to hold a given number of
 * data rows, scroll to an order's row by id, and read intents off the shadow. Payment goes through
 * PayActivity: the test builds that screen from the started intent and passes its result back with
 * receiveResult. Orders are read and changed under the server's lock, and pull-to-refresh and
 * paging must then show the server's current lists.
 */
package com.elvovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.CommentActivity;
import com.elvovel.app.activity.EarnestActivity;
import com.elvovel.app.activity.ToCommentOrdersActivity;
import com.elvovel.app.activity.ToServeOrdersActivity;
import com.elvovel.app.activity.TotalOrderActivity;
import com.elvovel.app.model.Order;
import com.google.gson.Gson;
import com.unionpay.uppay.PayActivity;

import stubserver.StubApiServer;

/** The order lists (pay, comment, paging) and commenting on a finished order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private StubApiServer server;

	@Before
	public void setUp() {
		server = TestServer.restart();
		TestServer.logInDemo();
	}

	/**
	 * PayActivity.answer is static, so it is reset to "fail" after each test. The pay-result test
	 * relies on "fail" being in force before it sets "success".
	 */
	@After
	public void resetPayAnswer() {
		PayActivity.answer = "fail";
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static int rows(ListView list) {
		// Only data rows are counted, without header and footer views.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ListView loaded(Activity screen, int id, int rows) {
		ListView list = (ListView) screen.findViewById(id);
		TestServer.waitFor(() -> rows(list) == rows);
		return list;
	}

	/** scrolls the order's row into view and returns it */
	private static View row(ListView list, String orderId) {
		// The row is scrolled into view and the looper idled so that it is laid out. Its child
		// index is then relative to the first visible position. An order that is not listed throws
		// an AssertionError.
		for (int p = 0; p < list.getCount(); p++) {
			Object item = list.getItemAtPosition(p);
			if (item instanceof Order && orderId.equals(((Order) item).id)) {
				list.setSelection(p);
				ShadowLooper.idleMainLooper();
				return list.getChildAt(p - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row for " + orderId);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private StubApiServer.Order order(String id) {
		synchronized (server) { // the server answers under this lock
			// This returns the server's own object, so changing its fields changes what the server
			// answers next.
			return server.orders.stream().filter(o -> o.id.equals(id)).findFirst().get();
		}
	}

	/** the latest start, taken off both lists the shadow keeps (started, and started for a result) */
	private static Intent started(Activity screen) {
		shadowOf(screen).getNextStartedActivityForResult();
		// Clearing the for-result entry as well keeps a later call from seeing this start again.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** waits for the screen to start the UnionPay stand-in */
	private static Intent startedPay(Activity screen) {
		// peek leaves the entry in place. The wait ends once the pay answer has made the screen
		// start something for a result.
		TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent pay = started(screen);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		return pay;
	}

	/** runs the stand-in the screen started and hands its answer back */
	private static Intent payThroughStandIn(Activity screen) {
		Intent pay = startedPay(screen);
		PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		// The screen receives PayActivity's result code and intent, as it would when that screen
		// closes.
		shadowOf(screen).receiveResult(pay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
		return pay;
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void allOrdersOfferPayOnTheUnpaidOrderAndCommentOnTheFinishedOne() {
		TotalOrderActivity screen = open(TotalOrderActivity.class);
		ListView list = loaded(screen, R.id.list_total_order, 3);

		StubApiServer.Order unpaid = order("o2");
		View row = row(list, "o2");
		assertEquals(unpaid.workerName, text(row, R.id.text_user_name));
		assertEquals("待付定金", text(row, R.id.text_label_completed));
		// The amount is shown as depostAmount divided by 100 in integer division. For example,
		// 45000 would show 450.
		assertEquals(String.valueOf(Integer.parseInt(unpaid.depostAmount) / 100), text(row, R.id.text_coast_value));
		Button pay = (Button) row.findViewById(R.id.button_comment);
		assertEquals("去付款", pay.getText().toString());
		pay.performClick();
		Intent payIntent = startedPay(screen);
		// The pay screen receives the server's tn for this order.
		assertEquals(unpaid.tn, payIntent.getStringExtra("tn"));

		// The served-to-be o3 row hides the button, while o1's shows the comment action.
		assertEquals(View.GONE, row(list, "o3").findViewById(R.id.button_comment).getVisibility());
		Button comment = (Button) row(list, "o1").findViewById(R.id.button_comment);
		assertEquals("去评价", comment.getText().toString());
		comment.performClick();
		Intent next = started(screen);
		assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("o1", next.getStringExtra("orderId"));
	}

	@Test
	public void depositOrderPaidThroughTheStandInShowsUnpaid() {
		EarnestActivity screen = open(EarnestActivity.class);
		ListView list = loaded(screen, R.id.list_order, 1);
		row(list, "o2").findViewById(R.id.button_payment).performClick();
		Intent pay = payThroughStandIn(screen);
		assertEquals(order("o2").tn, pay.getStringExtra("tn"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// PayActivity answers "fail" by default, so the failure dialog shows and o2 stays at
		// status "1".
		assertEquals(screen.getString(R.string.pay_fail), dialogMessage());
		assertEquals("1", order("o2").status);
		// The dialog's negative button starts the all-orders screen and finishes this one.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(TotalOrderActivity.class.getName(),
				started(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void ordersToServeAndToCommentListOnlyTheirOrders() {
		// The to-serve list shows only o3, and the to-comment list shows only o1.
		ListView toServe = loaded(open(ToServeOrdersActivity.class), R.id.list_order, 1);
		assertEquals(order("o3").serviceAddr, text(row(toServe, "o3"), R.id.text_service_place));

		ListView toComment = loaded(open(ToCommentOrdersActivity.class), R.id.list_order, 1);
		assertEquals("去评价", text(row(toComment, "o1"), R.id.button_comment));
	}

	private void addOrders(String status, int n) {
		Gson gson = new Gson();
		for (int i = 0; i < n; i++) {
			// The Gson round-trip gives each added order its own copy of o3's fields. Only the id
			// and status differ, and the id becomes "x" + status + i.
			StubApiServer.Order o = gson.fromJson(gson.toJson(order("o3")), StubApiServer.Order.class);
			o.id = "x" + status + i;
			o.status = status;
			// order() already took the lock for the read. The lock is taken again here only around
			// the add.
			synchronized (server) {
				server.orders.add(o);
			}
		}
	}

	/** the ids addOrders gave, in the order it added them */
	private static String ids(String status, int n) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// For example, ids("1", 3) gives "x10 x11 x12".
			ids.append(i == 0 ? "" : " ").append("x").append(status).append(i);
		}
		return ids.toString();
	}

	/** the ids of the orders the list shows, top to bottom */
	private static String ids(ListView list) {
		StringBuilder ids = new StringBuilder();
		// Positions start after the headers and stop before the footers.
		for (int p = list.getHeaderViewsCount(); p < list.getCount() - list.getFooterViewsCount(); p++) {
			ids.append(ids.length() == 0 ? "" : " ").append(((Order) list.getItemAtPosition(p)).id);
		}
		return ids.toString();
	}

	/** scrolls to the footer until the list holds all its rows */
	private static void pageTo(ListView list, int all) {
		// Each poll selects the last data row so the footer shows and the next page is asked for.
		// The rows > 0 guard keeps an empty list from being scrolled. The wait ends once the list
		// holds all the rows.
		TestServer.waitFor(() -> {
			if (rows(list) > 0) {
				list.setSelection(list.getCount() - 2);
			}
			return rows(list) == all;
		});
	}

	@Test
	public void everyOrderListLoadsItsNextPagesWhenItsFooterShows() {
		// 21 orders with status "1" join o2 in the deposit list. 21 with status "4" join o3 in the
		// to-serve list.
		addOrders("1", 21);
		addOrders("4", 21);
		// 45 orders; the one to comment, o1, is the oldest, so on page 3 of all orders

		// each list keeps the server's order, newest first, its second page below the first
		ListView all = loaded(open(TotalOrderActivity.class), R.id.list_total_order, 20);
		pageTo(all, 45);
		assertEquals("o2 o3 " + ids("1", 21) + " " + ids("4", 21) + " o1", ids(all));
		ListView earnest = loaded(open(EarnestActivity.class), R.id.list_order, 20);
		pageTo(earnest, 22);
		assertEquals("o2 " + ids("1", 21), ids(earnest));
		ListView toServe = loaded(open(ToServeOrdersActivity.class), R.id.list_order, 20);
		pageTo(toServe, 22);
		assertEquals("o3 " + ids("4", 21), ids(toServe));
		// The to-comment list keeps a single row, because none of the added orders carries a
		// comment status.
		ListView toComment = loaded(open(ToCommentOrdersActivity.class), R.id.list_order, 1);
		assertEquals("o1", ids(toComment));
	}

	@Test
	public void pullToRefreshShowsEachListAsTheServerHasItNow() {
		ListView all = loaded(open(TotalOrderActivity.class), R.id.list_total_order, 3);
		ListView earnest = loaded(open(EarnestActivity.class), R.id.list_order, 1);
		ListView toServe = loaded(open(ToServeOrdersActivity.class), R.id.list_order, 1);
		ListView toComment = loaded(open(ToCommentOrdersActivity.class), R.id.list_order, 1);
		synchronized (server) {
			// Setting status "4" moves o2 from the deposit list to the to-serve list. Status "0"
			// with commentStatus "1" moves o3 to the to-comment list.
			order("o2").status = "4"; // its deposit came in
			order("o3").status = "0"; // served, to be commented
			order("o3").commentStatus = "1";
		}
		for (ListView list : new ListView[] { all, earnest, toServe, toComment }) {
			TestServer.pullDown(list);
		}
		// All four refreshes run at once, so one wait covers every list. The all-orders list keeps
		// its order and only relabels o2.
		TestServer.waitFor(() -> ids(earnest).isEmpty() && ids(toServe).equals("o2") && ids(toComment).equals("o3 o1")
				&& "预约完成".equals(text(row(all, "o2"), R.id.text_label_completed)));
		assertEquals("o2 o3 o1", ids(all));
	}

	@Test
	public void commentOnTheFinishedOrderIsStoredOnce() {
		TotalOrderActivity orders = open(TotalOrderActivity.class);
		row(loaded(orders, R.id.list_total_order, 3), "o1").findViewById(R.id.button_comment).performClick();
		Intent opened = started(orders);

		CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, opened).setup().get();
		((RatingBar) screen.findViewById(R.id.scoreA)).setRating(4);
		((RatingBar) screen.findViewById(R.id.scoreQ)).setRating(3);
		((EditText) screen.findViewById(R.id.memo)).setText("准时到场，很专业");
		screen.findViewById(R.id.btn_submit).performClick();
		TestServer.waitFor(screen::isFinishing);
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		// After the comment, commentStatus becomes "2" where "1" meant waiting for one. The
		// comment is stored on the shop s1.
		assertEquals("2", order("o1").commentStatus);
		StubApiServer.Comment stored = server.shops.stream().filter(e -> e.shop.id.equals("s1")).findFirst()
				.get().comments.get(0);
		assertEquals("4", stored.scoreA);
		assertEquals("3", stored.scoreQ);
		assertEquals("准时到场，很专业", stored.memo);

		// A second comment screen from the same intent is refused by the server. That screen shows
		// the refusal toast and stays open.
		CommentActivity again = Robolectric.buildActivity(CommentActivity.class, opened).setup().get();
		again.findViewById(R.id.btn_submit).performClick();
		TestServer.waitFor(() -> "该订单不能评价".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void payResultDialogNamesTheStandInsAnswer() {
		TotalOrderActivity screen = open(TotalOrderActivity.class);
		View pay = row(loaded(screen, R.id.list_total_order, 3), "o2").findViewById(R.id.button_comment);
		pay.performClick();
		payThroughStandIn(screen);
		assertEquals(screen.getString(R.string.pay_fail), dialogMessage());

		PayActivity.answer = "success";
		pay.performClick();
		payThroughStandIn(screen);
		assertEquals(screen.getString(R.string.pay_success), dialogMessage());
		// The success dialog's negative button also starts the all-orders screen and finishes this
		// one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(TotalOrderActivity.class.getName(),
				started(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());

		EarnestActivity earnest = open(EarnestActivity.class);
		// The deposit screen's pay button shows the same result dialog.
		row(loaded(earnest, R.id.list_order, 1), "o2").findViewById(R.id.button_payment).performClick();
		payThroughStandIn(earnest);
		assertEquals(screen.getString(R.string.pay_success), dialogMessage());
	}

	@Test
	public void refusalsShowTheServersMessage() {
		TotalOrderActivity screen = open(TotalOrderActivity.class);
		View pay = row(loaded(screen, R.id.list_total_order, 3), "o2").findViewById(R.id.button_comment);
		synchronized (server) {
			// With o2 at status "2" the server refuses payment, its message is shown as a toast,
			// and no screen is started.
			order("o2").status = "2";
		}
		pay.performClick();
		TestServer.waitFor(() -> "订单不可支付".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());

		// The server does not know the token "expired", so opening a list makes the app ask the
		// user to log in.
		GlobalApplication.getApplication().getPreferenceConfig().setString("token", "expired");
		open(TotalOrderActivity.class);
		TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
