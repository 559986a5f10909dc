/*
 * Drives the booking flow under Robolectric against the stub API server, which TestServer restarts
 * before each test and logs the demo user into. openBooking parses shop s1 with Gson and builds
 * the product detail screen from it. It waits for the two services to load, clicks the book button
 * and builds the booking screen from the intent that click started. One test fills every picker
 * and field, submits, then checks both the order the server stored and the result screen built
 * from the next started intent. The other test walks the required fields and then the time-window
 * rules, checking each toast and that no order reached the server.
 */
package com.elvovel.jobs;

import static com.elvovel.jobs.SearchTest.NEXT_YEAR;
import static com.elvovel.jobs.SearchTest.YMDHM;
import static com.elvovel.jobs.SearchTest.at;
import static com.elvovel.jobs.SearchTest.millis;
import static com.elvovel.jobs.SearchTest.pick;
import static com.elvovel.jobs.SearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.BookingResultActivity;
import com.elvovel.app.activity.BookingServiceActvity;
import com.elvovel.app.activity.EarnestActivity;
import com.elvovel.app.activity.ProductDetailActivity;
import com.elvovel.app.model.ShopInfo;
import com.google.gson.Gson;

import stubserver.StubApiServer;

/** Book a service (pickers, validations, time rules, submit, result screen). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	/**
	 * A new instance comes from TestServer.restart for each test, so server.orders starts from the
	 * seed every time.
	 */
	private StubApiServer server;

	@Before
	public void setUp() {
		server = TestServer.restart();
		TestServer.logInDemo();
	}

	/** The shop 金话筒婚礼主持 as the main list hands it over; its 预约 button opens the booking. */
	private static BookingServiceActvity openBooking() {
		// Gson's fromJson reads this lenient JSON, with unquoted names and single-quoted strings,
		// into the ShopInfo that the detail screen takes under "p_shop". Only shopId, shop and
		// worker are filled.
		ShopInfo shop = new Gson().fromJson("{shopId:'s1',shop:{id:'s1',name:'金话筒婚礼主持'},worker:{id:'w1',name:'王磊'}}",
				ShopInfo.class);
		Intent intent = new Intent().putExtra("p_shop", shop)
				.setClassName("com.elvovel", ProductDetailActivity.class.getName());
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		ListView services = (ListView) detail.findViewById(R.id.lv_services);
		// The book button is clicked only once the detail screen's service list holds its two
		// rows.
		TestServer.waitFor(() -> services.getCount() == 2);
		detail.findViewById(R.id.btn_book).performClick();
		// getNextStartedActivity removes and returns the intent that the click started. It is
		// built as the booking screen without checking its target class.
		Intent book = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(BookingServiceActvity.class, book).setup().get();
	}

	/**
	 * Works for labels and input fields alike, because EditText is a TextView.
	 */
	private static void set(BookingServiceActvity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void bookingSubmitsOrderAndShowsResult() throws Exception {
		BookingServiceActvity screen = openBooking();
		// Before any choice, the screen shows a default service type and the logged-in user's name
		// and phone.
		assertEquals("婚礼主持", text(screen, R.id.tv_service_type));
		assertEquals("演示用户", text(screen, R.id.tv_real_name));
		assertEquals("13800000000", text(screen, R.id.tv_tel_no));

		// Choosing another service type through its picker changes both the type label and the
		// price label.
		pick(screen.findViewById(R.id.service_type_layout), 1);
		assertEquals("庆典主持", text(screen, R.id.tv_service_type));
		assertEquals("1500元", text(screen, R.id.tv_price));
		// The two time picks differ only in their last argument, 10 and 14. The asserts below show
		// that these become the start and end hours on one date.
		pick(screen.findViewById(R.id.dangqi_layout), 1, -1, 10);
		pick(screen.findViewById(R.id.dangqi_to_layout), 1, -1, 14);
		String from = text(screen, R.id.tv_dangqi_time);
		String to = text(screen, R.id.tv_dangqi_to);
		// The start must fall next year at 10:00. Swapping " 10:" for " 14:" must give the end
		// exactly, which means the same day, four hours later.
		assertTrue(from, from.matches(NEXT_YEAR + "-\\d+-\\d+ 10:00"));
		assertEquals(from.replace(" 10:", " 14:"), to);
		screen.findViewById(R.id.service_city_layout).performClick();
		SearchTest.pickCity(screen, 1);
		assertEquals("上海", text(screen, R.id.tv_city));
		set(screen, R.id.et_input_address, "上海市黄浦区中山东一路1号");
		set(screen, R.id.tv_beizhu, "请提前到场");

		// Counting first lets the test find the new order at index before, whatever the seed
		// already holds.
		int before = server.orders.size();
		screen.findViewById(R.id.btn_submit_layout).performClick();
		// The submit runs asynchronously, and the screen finishing marks that it is done.
		TestServer.waitFor(() -> screen.isFinishing());
		assertEquals(before + 1, server.orders.size());
		StubApiServer.Order order = server.orders.get(before);
		// "1" is also the status that OrdersTest's unpaid order o2 carries, which shows as
		// awaiting its deposit.
		assertEquals("1", order.status);
		assertEquals("u1", order.userId);
		assertEquals("s1", order.shopId);
		assertEquals("sv2", order.serviceId);
		// The times shown on screen, converted by millis, must equal the stored start and end.
		assertEquals(millis(from), order.startTime);
		assertEquals(millis(to), order.endTime);
		assertEquals("上海市黄浦区中山东一路1号", order.serviceAddr);
		assertEquals("请提前到场", order.serviceMemo);
		assertEquals("演示用户", order.contactName);
		assertEquals("13800000000", order.contactTel);

		Intent result = shadowOf(screen).getNextStartedActivity();
		assertEquals(BookingResultActivity.class.getName(), result.getComponent().getClassName());
		// The result screen is built from the very intent the booking screen started.
		BookingResultActivity done = Robolectric.buildActivity(BookingResultActivity.class, result).setup().get();
		assertEquals("订单号：" + order.code, text(done, R.id.text_order_code));
		// 450.00 is 30% of the 1500 price that the chosen service type showed.
		assertEquals("应付定金：450.00元", text(done, R.id.text_payment_amount));
		// paymentTime is stored as a string of epoch milliseconds, and the screen must format it
		// the way YMDHM does.
		assertEquals("付款时间：" + YMDHM.format(new Date(Long.parseLong(order.paymentTime))),
				text(done, R.id.text_payment_time));
		done.findViewById(R.id.btn_pay).performClick();
		assertEquals(EarnestActivity.class.getName(),
				shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bookingChecksFieldsInOrderThenTheWindow() {
		BookingServiceActvity screen = openBooking();
		View submit = screen.findViewById(R.id.btn_submit_layout);
		// the required fields, by their order
		Object[][] fields = {
				{ null, null, "请选择档期开始时间" },
				{ R.id.tv_dangqi_time, at(1, 10), "请选择档期结束时间" },
				{ R.id.tv_dangqi_to, at(1, 14), "请选择服务地区" },
				{ R.id.tv_city, "北京", "请输入服务地址" },
				{ R.id.et_input_address, "  ", "请输入服务地址" },
				{ R.id.et_input_address, "北京市朝阳区幸福路1号", null },
				{ R.id.tv_real_name, "", "请输入真实姓名" },
				{ R.id.tv_real_name, "张三", null },
				{ R.id.tv_tel_no, "", "请输入手机号码" },
				{ R.id.tv_tel_no, "13800000000", null } };
		// Each row first sets one field when f[0] is non-null. When f[2] is non-null, it then
		// submits and expects that toast. A row with a null f[2] only fills the field, so the next
		// row's toast shows that the check moved on. The first row sets nothing and expects the
		// start-time toast. The "  " address still gives the address toast, so blank text counts
		// as empty. Name and phone are cleared to "" to prove they are checked, then refilled.
		for (Object[] f : fields) {
			if (f[0] != null) {
				set(screen, (Integer) f[0], (String) f[1]);
			}
			if (f[2] != null) {
				submit.performClick();
				assertEquals(f[2], ShadowToast.getTextOfLatestToast());
			}
		}
		// the window: after today, end after start, on one day
		String[][] windows = {
				{ at(0, 0), at(0, 1), "请选择今天以后的档期时间" },
				{ at(-1, 10), at(-1, 12), "请选择今天以后的档期时间" },
				{ at(1, 14), at(1, 14), "档期结束时间必须大于开始时间" },
				{ at(1, 14), at(1, 10), "档期结束时间必须大于开始时间" },
				{ at(1, 23), at(2, 1), "档期开始与结束时间必须在同一天内" } };
		// Every required field is valid by now, so each window row can fail only on its times.
		int orders = server.orders.size();
		// The first two rows, today and the day before, both give the after-today toast. Equal and
		// reversed times give the end-after-start toast. The last row runs into the next day and
		// gives the same-day toast.
		for (String[] w : windows) {
			set(screen, R.id.tv_dangqi_time, w[0]);
			set(screen, R.id.tv_dangqi_to, w[1]);
			submit.performClick();
			// Prefixing the message with the two times tells which row failed.
			assertEquals(w[0] + " - " + w[1], w[2], ShadowToast.getTextOfLatestToast());
		}
		TestServer.waitFor(() -> true);
		// The order count and the absence of a started screen show that none of the refused
		// submits reached the server or moved on.
		assertEquals(orders, server.orders.size());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
