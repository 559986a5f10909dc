/*
 * Drives the personal centre and the settings screens against the stub API server, logged in as
 * the demo user. setUp restarts the server, logs in, builds PersonalActivity and reaches
 * SettingActivity by tapping its settings icon, so every test starts with both screens alive and
 * can check that later actions finish them. Navigation is read from the Robolectric shadow's queue
 * of started intents. Server-side effects are read back from the StubApiServer's public lists and
 * fields, and asynchronous answers are awaited with TestServer.waitFor before asserting.
 */
package com.elvovel.jobs;

import static com.elvovel.jobs.LoginAndRegisterTest.open;
import static com.elvovel.jobs.LoginAndRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.AboutAppActivity;
import com.elvovel.app.activity.ChangePwdActivity;
import com.elvovel.app.activity.ConfirmActivity;
import com.elvovel.app.activity.EarnestActivity;
import com.elvovel.app.activity.MainActivity;
import com.elvovel.app.activity.PersonalActivity;
import com.elvovel.app.activity.ServiceActivity;
import com.elvovel.app.activity.SettingActivity;
import com.elvovel.app.activity.SystemMsgActivity;
import com.elvovel.app.activity.ToCommentOrdersActivity;
import com.elvovel.app.activity.ToServeOrdersActivity;
import com.elvovel.app.activity.TotalOrderActivity;
import com.elvovel.app.activity.UserAttentionsActivity;
import com.elvovel.app.activity.UserInfoActivity;
import com.elvovel.app.activity.UserLoginActivity;
import com.elvovel.app.activity.UserReportActivity;
import com.elvovel.app.model.SystemMsg;
import com.elvovel.base.common.config.IConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import stubserver.StubApiServer;

/** The personal centre, the settings and the placeholder screens, as the demo user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAndSettingsTest {
	/**
	 * Kept so tests can change its data (the newest version, the messages), read what requests
	 * changed (suggestions, user passwords) and stop it.
	 */
	private StubApiServer server;
	/**
	 * The application's preference config; the logout test reads the stored token from it.
	 */
	private IConfig config;
	/**
	 * Both screens are kept so the password and logout tests can assert that each one finishes.
	 */
	private PersonalActivity personal;
	private SettingActivity settings;

	@Before
	public void setUp() {
		// A fresh server for each test, since tests rely on seeded values such as the demo user's
		// password being 123456 and on an empty suggestions list.
		server = TestServer.restart();
		// Logging in before PersonalActivity is built is what lets the screen show the demo user's
		// name and career.
		TestServer.logInDemo();
		config = GlobalApplication.getApplication().getPreferenceConfig();
		personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// Settings is reached through the real tap, so SettingActivity is started from the
		// personal screen as it would be in use.
		settings = tap(personal, R.id.imageview_above_setting, SettingActivity.class);
	}

	/** Taps the view and opens the screen it starts. */
	private static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap consumes exactly the
		// intent its own click produced.
		return open(shadowOf(from).getNextStartedActivity(), cls);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void personalCentreShowsTheUserAndOpensItsScreens() {
		assertEquals("demo", text(personal, R.id.text_user_name));
		assertEquals("演示用户", text(personal, R.id.text_user_career));
		// The view ids and the screen classes pair up index by index; only the started intents are
		// checked, the screens are not built.
		int[] ids = { R.id.layout_total_orders, R.id.layout_order_earnest, R.id.layout_order_service,
				R.id.layout_order_comment, R.id.layout_user_attentions };
		Class<?>[] screens = { TotalOrderActivity.class, EarnestActivity.class, ToServeOrdersActivity.class,
				ToCommentOrdersActivity.class, UserAttentionsActivity.class };
		for (int i = 0; i < ids.length; i++) {
			personal.findViewById(ids[i]).performClick();
			// If a click starts nothing, getNextStartedActivity returns null and the chained call
			// throws, failing the test at that row.
			assertEquals(screens[i].getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		}
		// The user info screen is built for real, so its fields show the demo user's login name,
		// nickname, phone number and email.
		UserInfoActivity info = tap(personal, R.id.layout_user_info, UserInfoActivity.class);
		assertEquals("demo", text(info, R.id.text_login_name));
		assertEquals("演示用户", text(info, R.id.text_nick_name));
		assertEquals("13800000000", text(info, R.id.text_msisdn));
		assertEquals("demo@example.com", text(info, R.id.text_email));
	}

	@Test
	public void clearCacheAboutAndTheUpdateCheckAllWays() throws IOException {
		// The tap only opens a confirmation dialog; nothing is cleared until its OK view is
		// clicked.
		settings.findViewById(R.id.layout_clear_cache).performClick();
		Dialog cache = ShadowDialog.getLatestDialog();
		assertEquals("确定清除缓存？", ((TextView) cache.findViewById(R.id.textView1)).getText().toString());
		ImageLoader images = ImageLoader.getInstance();
		// One bitmap in the memory cache and one file in the disk cache are seeded after the
		// dialog opens and before it is confirmed, so the checks below prove that confirming
		// clears both caches.
		images.getMemoryCache().put("cached_1x1", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		images.getDiskCache().save("cached", new ByteArrayInputStream(new byte[] { 1 }), null);
		cache.findViewById(R.id.text_clear_cache_ok).performClick();
		assertFalse(cache.isShowing());
		assertEquals("清理缓存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(images.getMemoryCache().keys().isEmpty());
		assertFalse(images.getDiskCache().get("cached").exists());

		AboutAppActivity about = tap(settings, R.id.layout_about_us, AboutAppActivity.class);
		assertEquals("约拍达人", text(about, R.id.text_app_name));
		assertEquals("版本 1.0", text(about, R.id.text_version));

		settings.findViewById(R.id.layout_check_update).performClick();
		TestServer.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// No alert dialog exists at all, so an up-to-date check answers with the toast alone.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// Raising the server's newest version to code 2, name 1.1, makes the same check open an
		// alert dialog whose message names 1.1.
		server.newest.versionCode = 2;
		server.newest.versionName = "1.1";
		settings.findViewById(R.id.layout_check_update).performClick();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog newer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(newer).getMessage().toString().contains("1.1"));
		newer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's work is posted to the main looper; idling it lets the download
		// intent start before it is read.
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download is opened as a plain ACTION_VIEW on the URL the server reported.
		assertEquals(server.newest.download, download.getDataString());

		// With the server stopped the update request fails and the failure toast is awaited; this
		// comes last so nothing after it needs the server.
		server.stop();
		settings.findViewById(R.id.layout_check_update).performClick();
		TestServer.waitFor(() -> "检查更新失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void feedbackCountsUpTo200RefusesEmptyAndIsStored() {
		UserReportActivity report = tap(settings, R.id.layout_user_report, UserReportActivity.class);
		assertEquals("还能输入200字", text(report, R.id.textView1));
		// Three spaces lower the counter to 197, yet the submit below is refused, so blank text
		// counts toward the limit but not as content.
		type(report, R.id.editText1, "   ");
		assertEquals("还能输入197字", text(report, R.id.textView1));
		report.findViewById(R.id.button1).performClick();
		assertEquals("请输入意见或建议！", ShadowToast.getTextOfLatestToast());
		// 201 characters are typed; the field keeps 200, the counter reaches 0 and turns red.
		type(report, R.id.editText1, "很".repeat(201));
		assertEquals(200, ((TextView) report.findViewById(R.id.editText1)).length());
		assertEquals("还能输入0字", text(report, R.id.textView1));
		assertEquals(Color.RED, ((TextView) report.findViewById(R.id.textView1)).getCurrentTextColor());

		type(report, R.id.editText1, "希望增加更多城市");
		// 192 is 200 minus the 8 characters of the new text, so the earlier 200 characters are no
		// longer in the field.
		assertEquals("还能输入192字", text(report, R.id.textView1));
		report.findViewById(R.id.button1).performClick();
		// Submitting is asynchronous; the screen finishing marks the server's answer as handled.
		TestServer.waitFor(report::isFinishing);
		assertEquals("感谢您宝贵的意见或建议！", ShadowToast.getTextOfLatestToast());
		// Exactly one suggestion is stored, so the refused blank attempt sent nothing.
		assertEquals(List.of("希望增加更多城市"), server.suggestions);
	}

	@Test
	public void changePasswordRefusesAWrongOldOneThenSendsToLogin() {
		ChangePwdActivity change = tap(settings, R.id.layout_change_password, ChangePwdActivity.class);
		type(change, R.id.old_pwd, "wrong1");
		type(change, R.id.new_pwd, "abcdef");
		type(change, R.id.new_pwd_again, "abcdef");
		change.findViewById(R.id.button1).performClick();
		TestServer.waitFor(() -> "修改失败！".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong old password leaves the server's password at 123456 and the screen stays open
		// for another try.
		assertEquals("123456", server.users.get(0).password);
		assertFalse(change.isFinishing());

		// Only the old password is retyped; both new-password fields keep abcdef from the first
		// attempt.
		type(change, R.id.old_pwd, "123456");
		change.findViewById(R.id.button1).performClick();
		TestServer.waitFor(change::isFinishing);
		assertEquals("修改成功！请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals("abcdef", server.users.get(0).password);
		// A successful change finishes both the settings and the personal screen and starts the
		// login screen from the change screen.
		assertTrue(settings.isFinishing() && personal.isFinishing());
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void systemMessagesPageAtTheBottomAndRefreshFromTheTop() {
		// Adds m2 to m25, each i days older, so with the seeded m1 the server holds 25 messages,
		// newest first: a first page of 20 and a second of 5.
		for (int i = 2; i <= 25; i++) {
			StubApiServer.Msg m = new StubApiServer.Msg();
			m.msgId = "m" + i;
			m.boxId = "b" + i;
			m.name = "消息" + i;
			m.content = "内容" + i;
			m.ctime = String.valueOf(System.currentTimeMillis() - i * 86400000L);
			server.messages.add(m);
		}
		SystemMsgActivity msgs = tap(settings, R.id.layout_system_message, SystemMsgActivity.class);
		ListView list = (ListView) msgs.findViewById(R.id.list_message);
		// getCount includes header and footer views, so extra is subtracted to count data rows
		// only.
		int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
		TestServer.waitFor(() -> list.getCount() - extra == 20);
		// The first data row sits right after the header views.
		SystemMsg shown = (SystemMsg) list.getItemAtPosition(list.getHeaderViewsCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(shown.name, ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(shown.content, ((TextView) row.findViewById(R.id.content)).getText().toString());
		// The row shows the message's ctime millis formatted as a yyyy-MM-dd date.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(shown.ctime))),
				((TextView) row.findViewById(R.id.time)).getText().toString());
		// Selecting the second-to-last position scrolls the list to its end, which asks for the
		// next page.
		list.setSelection(list.getCount() - 2);
		TestServer.waitFor(() -> list.getCount() - extra == 25);
		for (int i = 0; i < 25; i++) { // the server's order: the second page below the first
			assertEquals("m" + (i + 1), ((SystemMsg) list.getItemAtPosition(list.getHeaderViewsCount() + i)).msgId);
		}

		// The lock guards the list the server reads while answering; removing m2 changes the
		// server's first page to m1, m3 to m21.
		synchronized (server) {
			server.messages.removeIf(m -> m.msgId.equals("m2"));
		}
		TestServer.pullDown(list); // the first page again, as the server has it now
		TestServer.waitFor(() -> list.getCount() - extra == 20);
		// m3 in the second row shows the refresh replaced the rows with the new first page rather
		// than appending to the old ones.
		assertEquals("m3", ((SystemMsg) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).msgId);
	}

	@Test
	public void logOutClearsTheTokenClosesScreensAndOpensTheMainList() {
		// The logout button opens a confirmation dialog whose OK view reuses the id of the cache
		// dialog's OK view.
		settings.findViewById(R.id.button_logout).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否退出登录？", ((TextView) ask.findViewById(R.id.textView1)).getText().toString());
		ask.findViewById(R.id.text_clear_cache_ok).performClick();

		// The stored token is emptied, and the application no longer counts as logged in.
		assertEquals("", config.getString("token", ""));
		assertFalse(GlobalApplication.getApplication().isLogin());
		assertTrue(settings.isFinishing() && personal.isFinishing());
		Intent main = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// After logout the main list opens on tab 0 with vocation ZHUCHI and the menuZhuchi title.
		assertEquals(0, main.getIntExtra("tag_position", -1));
		assertEquals("ZHUCHI", main.getStringExtra("vocation"));
		assertEquals(settings.getString(R.string.menuZhuchi), main.getStringExtra("main_title"));
	}

	@Test
	public void placeholderScreensOpenWithTheirFiveRows() {
		// ConfirmActivity and ServiceActivity are built directly; each fills its order list with
		// five rows.
		for (Class<? extends Activity> cls : List.of(ConfirmActivity.class, ServiceActivity.class)) {
			Activity screen = Robolectric.buildActivity(cls).setup().get();
			assertEquals(5, ((ListView) screen.findViewById(R.id.list_order)).getAdapter().getCount());
		}
	}
}
