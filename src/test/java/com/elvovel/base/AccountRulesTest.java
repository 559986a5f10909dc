/*
 * Drives the login, one-page register, two-step register and change-password screens under
 * Robolectric against a freshly restarted stub server, asserting the message each screen shows and
 * that a refused call leaves no account behind. Field checks are read right after a click, from
 * the EditText error or the latest toast. Server answers arrive on the main looper, so they are
 * awaited with TestServer.waitFor. AsyncTask work is routed to a cached thread pool, so the resend
 * countdowns run on real threads and their end can be seen through the pool's active count.
 */
package com.elvovel.base;

import static com.elvovel.jobs.LoginAndRegisterTest.open;
import static com.elvovel.jobs.LoginAndRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.ChangePwdActivity;
import com.elvovel.app.activity.RegisteStepOneActivity;
import com.elvovel.app.activity.RegisteStepTwoActivity;
import com.elvovel.app.activity.RegisterActivity;
import com.elvovel.app.activity.UserLoginActivity;
import com.elvovel.base.common.config.IConfig;

import stubserver.StubApiServer;

/**
 * The rules logging in, registering and the settings rest on: the login refusals, the register and change-password validations
 * and the server's refusals; the resend countdowns.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
	private StubApiServer server;
	private IConfig config;
	/**
	 * A cached pool gives each running task its own thread, so getActiveCount falls to zero only
	 * once every countdown has returned.
	 */
	private final ExecutorService countdowns = Executors.newCachedThreadPool();

	@Before
	public void setUp() {
		// Set before any screen is built, so every AsyncTask started in the test runs on this
		// pool.
		ShadowPausedAsyncTask.overrideExecutor(countdowns);
		server = TestServer.restart();
		config = GlobalApplication.getApplication().getPreferenceConfig();
	}

	@After
	public void tearDown() {
		// shutdownNow interrupts any countdown still running, so none carries on into the next
		// test.
		countdowns.shutdownNow();
	}

	/**
	 * Gives null when the field shows no error, so a caller can compare with a message or with
	 * null in one assertEquals.
	 */
	private static String error(Activity a, int id) {
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	/**
	 * What a refused call must leave true: no token stored, not logged in, no screen started, the
	 * screen not closing, and the server's user list still at the given size (1 when only the demo
	 * user it holds is there).
	 */
	private void assertNothingStored(Activity screen, int users) {
		assertEquals("", config.getString("token", ""));
		assertFalse(GlobalApplication.getApplication().isLogin());
		// getNextStartedActivity also removes the intent it returns, so later checks on the same
		// screen start clean.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		assertEquals(users, server.users.size());
	}

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersAnswerToAWrongPair() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// With both fields empty, the click is stopped on the screen by a toast for the user name,
		// before any request.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.account, "demo");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.password, "654321");
		// Both fields are filled, so this click goes to the server, which refuses the pair.
		login.findViewById(R.id.btn_login).performClick();
		TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNothingStored(login, 1);
	}

	@Test
	public void registerInOnePageChecksFieldsInOrderThenTheCode() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Asking for a code with no phone number is refused by a toast, not by an error on the
		// phone field.
		reg.findViewById(R.id.btn_validate_code).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

		// Each register click reports only the first failing field through setError, in the order
		// account, password, repeat, phone, code.
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入用户名", error(reg, R.id.account));
		type(reg, R.id.account, "abc");
		reg.findViewById(R.id.btn_register).performClick();
		// "abc" has 3 characters, under the 6 the account rule needs.
		assertEquals("请输入6-16位数字或字母", error(reg, R.id.account));
		type(reg, R.id.account, "newuser1");
		type(reg, R.id.password, "12345");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入6-26位数字或字母", error(reg, R.id.password));
		type(reg, R.id.password, "123456");
		type(reg, R.id.repassword, "123457");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("两次输入的密码不一致", error(reg, R.id.repassword));
		type(reg, R.id.repassword, "123456");
		// Ten digits, one short of the 11 the phone rule needs.
		type(reg, R.id.telno, "1381111222");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入11位手机号码", error(reg, R.id.telno));
		type(reg, R.id.telno, "13811112222");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入验证码", error(reg, R.id.et_validate_code));
		// No code was issued, because the only request was made with an empty phone number.
		assertTrue(server.vcodes.isEmpty());

		// A code the server never issued, so all local checks pass and the server refuses it.
		type(reg, R.id.et_validate_code, "000000");
		reg.findViewById(R.id.btn_register).performClick();
		TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNothingStored(reg, 1);
	}

	@Test
	public void changePasswordChecksItsFieldsBeforeAsking() {
		// The screen is built with the demo user already logged in.
		TestServer.logInDemo();
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		// With every field empty, the old password is reported first.
		change.findViewById(R.id.button1).performClick();
		assertEquals("请输入旧密码", error(change, R.id.old_pwd));
		type(change, R.id.old_pwd, "123456");
		type(change, R.id.new_pwd, "abcdef");
		type(change, R.id.new_pwd_again, "abcdeg");
		// The differing repeat is caught on the screen, and the screen stays open.
		change.findViewById(R.id.button1).performClick();
		assertEquals("两次输入的新密码不一致", error(change, R.id.new_pwd_again));
		assertFalse(change.isFinishing());
	}

	@Test
	public void twoStepsCheckThePhoneAndTheCodeIsJudgedOnlyAtTheEnd() {
		RegisteStepOneActivity one = Robolectric.buildActivity(RegisteStepOneActivity.class).setup().get();
		// Step one checks the phone length itself: "138" has 3 digits.
		type(one, R.id.telno, "138");
		one.findViewById(R.id.btn_validate_code).performClick();
		assertEquals("请输入11位手机号码", error(one, R.id.telno));
		// Going on with no code is stopped by a toast, and no code has been asked for yet.
		one.findViewById(R.id.btn_next_step).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		assertFalse(one.isFinishing());
		assertTrue(server.vcodes.isEmpty());

		type(one, R.id.telno, "13855556666");
		one.findViewById(R.id.btn_validate_code).performClick();
		TestServer.waitFor(() -> "已发送验证码到手机".equals(ShadowToast.getTextOfLatestToast()));
		// Picks a code sure to differ from the one issued: 222222 if the server issued 111111,
		// otherwise 111111.
		String wrong = server.vcodes.get("13855556666").equals("111111") ? "222222" : "111111";
		type(one, R.id.et_validate_code, wrong);
		// Step one goes on even with the wrong code and hands the phone number on as "msisdn", so
		// the code is only judged by the final register call.
		one.findViewById(R.id.btn_next_step).performClick();
		Intent next = shadowOf(one).getNextStartedActivity();
		assertEquals("13855556666", next.getStringExtra("msisdn"));

		RegisteStepTwoActivity two = open(next, RegisteStepTwoActivity.class);
		type(two, R.id.account, "twostep1");
		type(two, R.id.password, "secret2");
		type(two, R.id.repassword, "secret2");
		two.findViewById(R.id.btn_register).performClick();
		// The final call fails on the code, and nothing is stored.
		TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNothingStored(two, 1);
	}

	@Test
	public void resendCountdownsEndWithAFailedCallAndWithTheirScreen() throws IOException {
		// Executors.newCachedThreadPool returns a ThreadPoolExecutor, so the cast holds and gives
		// access to the active count.
		ThreadPoolExecutor running = (ThreadPoolExecutor) countdowns;
		ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class).setup();
		type(reg.get(), R.id.telno, "13811112222");
		reg.get().findViewById(R.id.btn_validate_code).performClick();
		// A disabled send button shows the countdown has started.
		TestServer.waitFor(() -> !reg.get().findViewById(R.id.btn_validate_code).isEnabled());
		// Destroying the screen mid-countdown must end its task, which the wait for zero active
		// threads proves.
		reg.pause().stop().destroy();
		TestServer.waitFor(() -> running.getActiveCount() == 0);

		ActivityController<RegisteStepOneActivity> one = Robolectric.buildActivity(RegisteStepOneActivity.class).setup();
		Button send = (Button) one.get().findViewById(R.id.btn_validate_code);
		type(one.get(), R.id.telno, "13855556666");
		// The code request now fails to connect, and that failure must end the countdown at once.
		TestServer.proxyAtClosedPort();
		send.performClick();
		TestServer.waitFor(() -> running.getActiveCount() == 0);
		assertTrue(send.isEnabled()); // the user can ask again at once
		assertEquals("点击重发", send.getText().toString());

		// With the proxy back on the stub server, the same button asks again and a code is sent.
		TestServer.proxyAtServer();
		send.performClick();
		TestServer.waitFor(() -> "已发送验证码到手机".equals(ShadowToast.getTextOfLatestToast()));
		// Types the code the server really issued, so step one moves on before its screen is
		// destroyed and the countdown must end with it.
		type(one.get(), R.id.et_validate_code, server.vcodes.get("13855556666"));
		one.get().findViewById(R.id.btn_next_step).performClick();
		one.pause().stop().destroy();
		TestServer.waitFor(() -> running.getActiveCount() == 0);
	}
}
