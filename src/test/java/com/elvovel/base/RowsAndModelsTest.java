/*
 * Builds list rows through the app's adapters from items parsed by Gson, and checks that a row
 * reused for a second item drops the first item's picture and times and shows amounts in yuan.
 * Also checks that Order and SystemMsg are equal by id or boxId alone, with items lacking one
 * never equal to another, and that a Work keeps its fields through a Parcel round trip. Gson's
 * fromJson on a String reads leniently, which is why the single-quoted JSON below parses.
 */
package com.elvovel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.app.adapter.AttentionsAdapter;
import com.elvovel.app.adapter.EarnestOrderAdapter;
import com.elvovel.app.adapter.ProductListAdapter;
import com.elvovel.app.adapter.ServiceOrderAdapter;
import com.elvovel.app.adapter.TotalOrderAdapter;
import com.elvovel.app.adapter.TradeCommentAdapter;
import com.elvovel.app.adapter.TradingRecordAdapter;
import com.elvovel.app.model.FollowInfoEntity;
import com.elvovel.app.model.Order;
import com.elvovel.app.model.ShopInfo;
import com.elvovel.app.model.SystemMsg;
import com.elvovel.app.model.TradCommentInfo;
import com.elvovel.app.model.Work;
import com.elvovel.base.adapter.BaseListAdapter;
import com.google.gson.Gson;

/** The rules the shop, trade, order and follow lists rest on: a reused row shows only its own item, money shows in yuan, and the models' equality and parcels. */
@RunWith(RobolectricTestRunner.class)
public class RowsAndModelsTest {
	/**
	 * Times as epoch milliseconds in strings. BARE.replace removes this text to make an item with
	 * no times.
	 */
	private static final String TIMES = "'startTime':'1700000000000','endTime':'1700003600000',";
	/**
	 * Amounts are in hundredths of a yuan: 50000 shows as 500 and 150000 as 1500.
	 */
	private static final String ORDER = "{'id':'a','workerName':'王磊','workerHeadPic':'http://img/a.png','userHeadPic':'http://img/u.png',"
			+ TIMES + "'depostAmount':'50000','totalAmount':'150000','status':'1','commentStatus':'0'}";
	// no pictures, amounts that are not whole yuan
	private static final String BARE = "{'id':'b','workerName':'李娜','workerHeadPic':'','userHeadPic':'',"
			+ TIMES + "'depostAmount':'45050','totalAmount':'150025','status':'1','commentStatus':'0'}";
	private final Gson gson = new Gson();
	/**
	 * An 8 by 8 bitmap that can be recognised by reference once placed in a row.
	 */
	private final Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
	private Activity host;

	@Before
	public void setUp() {
		// The host gives the adapters their context and the rows' parent views.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private <T> T item(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	/** Shows the first item with its picture, then binds the second into the same row view, as a scrolled list reuses it. */
	private <T> View reused(BaseListAdapter<T> adapter, int imageId, T first, T second) {
		adapter.setList(new ArrayList<T>(Arrays.asList(first, second)));
		// The picture is set by hand on the first row, as if its image had loaded.
		View row = adapter.getView(0, null, new FrameLayout(host));
		((ImageView) row.findViewById(imageId)).setImageBitmap(picture);
		// Passing the first row as the convert view is what a scrolling list does with a row that
		// leaves the screen.
		row = adapter.getView(1, row, new FrameLayout(host));
		Drawable shown = ((ImageView) row.findViewById(imageId)).getDrawable();
		// The row may show any drawable, but not the first item's bitmap.
		assertFalse(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == picture);
		return row;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aReusedRowShowsNoPictureOrTimeOfTheItemBeforeAndMoneyInYuan() {
		Order order = item(ORDER, Order.class), bare = item(BARE, Order.class);
		View row = reused(new TotalOrderAdapter(host), R.id.image_head_ico, order, bare);
		// 45050 / 100 = 450.5 (the trailing zero is not shown) and 150025 / 100 = 1500.25.
		assertEquals("450.5", text(row, R.id.text_coast_value));
		assertEquals("1500.25", text(row, R.id.text_total_value));
		row = reused(new ServiceOrderAdapter(host), R.id.image_head_ico, order, bare);
		assertEquals("450.5", text(row, R.id.text_coast_value));
		assertEquals("1500.25", text(row, R.id.text_total_value));
		row = reused(new EarnestOrderAdapter(host), R.id.image_head_ico, order, bare);
		assertEquals("450.5", text(row, R.id.text_coast_value));

		// The same bare order with no start or end time.
		Order untimed = item(BARE.replace(TIMES, ""), Order.class);
		row = reused(new TradingRecordAdapter(host), R.id.iv_photo, order, untimed);
		assertEquals("450.5", text(row, R.id.tv_price));
		// An item with no time shows empty text, not the time of the item bound before.
		assertEquals("", text(row, R.id.tv_time));

		// Shared start of both comments: the first adds a picture and host times, the second has
		// neither, so its host time must show empty.
		String comment = "{'userName':'阿杰','scoreA':'5','memo':'好','ctime':'1700000000000',";
		row = reused(new TradeCommentAdapter(host), R.id.iv_photo,
				item(comment + "'userHeadUrl':'http://img/c.png','stime':'1700000000000','etime':'1700003600000'}", TradCommentInfo.class),
				item(comment + "'userHeadUrl':''}", TradCommentInfo.class));
		assertEquals("", text(row, R.id.tv_hostTime));

		reused(new AttentionsAdapter(host, "t"), R.id.image_user_head,
				item("{'id':'f1','workerName':'王磊','headPic':'http://img/w.png'}", FollowInfoEntity.class),
				item("{'id':'f2','workerName':'李娜','headPic':''}", FollowInfoEntity.class));
		// The shop's picture sits at worker.headPic.thumbh; the second shop has an empty one.
		String shop = "{'shopId':'s1','shop':{'name':'金话筒'},'worker':{'headPic':{'thumbh':";
		reused(new ProductListAdapter(host), R.id.user_icon, item(shop + "'http://img/h.png'}}}", ShopInfo.class),
				item(shop + "''}}}", ShopInfo.class));
	}

	@Test
	public void ordersAndMessagesEqualByTheirIdOnlyAndAWorkKeepsItsPictureInAParcel() {
		// noId is built with no id at all.
		Order a = item("{'id':'a'}", Order.class), noId = new Order();
		assertEquals(item("{'id':'a'}", Order.class), a);
		// An order is unequal to null and to another type, and an order with no id is unequal to
		// any order, even another without an id.
		assertFalse(a.equals(null) || a.equals("a") || noId.equals(a) || noId.equals(new Order()));
		// Two id-less orders both stay in a set, so the set sees them as distinct.
		assertEquals(2, new LinkedHashSet<Order>(Arrays.asList(noId, new Order())).size());

		SystemMsg m = item("{'boxId':'b1'}", SystemMsg.class), noBox = new SystemMsg();
		assertEquals(item("{'boxId':'b1'}", SystemMsg.class), m);
		assertFalse(m.equals(null) || m.equals("b1") || noBox.equals(m) || noBox.equals(new SystemMsg()));
		// A message with no boxId still equals itself.
		assertTrue(noBox.equals(noBox));

		// The drawable id and the count "3" are checked after the round trip.
		Work work = new Work("w1", "婚礼作品", "s1", "", "", "1", R.drawable.photo, "3");
		Parcel parcel = Parcel.obtain();
		work.writeToParcel(parcel, 0);
		// Rewinds the parcel so it is read from its start.
		parcel.setDataPosition(0);
		Work back = Work.CREATOR.createFromParcel(parcel);
		assertNotSame(work, back);
		assertEquals(R.drawable.photo, back.resImgId);
		assertEquals("3", back.count);
	}
}
