/*
 * Tests login and the two registration paths, one page or two steps, against the stub server.
 * Before each test, AsyncTask is pointed at a cached thread pool, the server restarts and a login
 * screen is built. Each test opens later screens from the intents the previous screen started,
 * through open, which also checks each intent's target class. The shared end check is
 * assertLoggedInAs. It waits for a token in the preference config, maps the token through
 * server.tokens to a user, and checks the stored user id and the restored session. It also checks
 * the personal centre's name and that both the current screen and the login screen are finishing.
 */
package com.elvovel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.TestServer;
import com.elvovel.app.activity.PersonalActivity;
import com.elvovel.app.activity.RegisteStepOneActivity;
import com.elvovel.app.activity.RegisteStepTwoActivity;
import com.elvovel.app.activity.RegisterActivity;
import com.elvovel.app.activity.UserLoginActivity;
import com.elvovel.base.common.config.IConfig;

import stubserver.StubApiServer;

/** Log in, register in one page, register in two steps. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterTest {
	private StubApiServer server;
	/**
	 * This is the app's preference config, where the login and register answers store "token" and
	 * "user_id".
	 */
	private IConfig config;
	/**
	 * This screen is built in setUp, and every test starts from it.
	 */
	private UserLoginActivity login;
	/** runs the 60 s resend countdowns, which would otherwise hold AsyncTask's serial executor after the test */
	private final ExecutorService countdowns = Executors.newCachedThreadPool();

	@Before
	public void setUp() {
		// The executor is overridden before any screen is built, so every AsyncTask started by the
		// screens runs on the pool.
		ShadowPausedAsyncTask.overrideExecutor(countdowns);
		server = TestServer.restart();
		config = GlobalApplication.getApplication().getPreferenceConfig();
		login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// shutdownNow interrupts countdowns that are still running, so they do not outlive the
		// test.
		countdowns.shutdownNow();
	}

	/**
	 * The cast means this helper only accepts EditText fields.
	 */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Builds the screen the intent names, as the system would. */
	public static <T extends Activity> T open(Intent intent, Class<T> cls) {
		// Fails early if the started intent targets another screen. getComponent returns null for
		// an intent with no component, and this line would then throw.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the login or register answer, then checks the stored token belongs to the user and the personal centre opens. */
	private void assertLoggedInAs(Activity screen, String loginName) {
		// The "" default makes a missing token read as not logged in, so the wait lasts until the
		// asynchronous answer stores one.
		TestServer.waitFor(() -> !config.getString("token", "").isEmpty());
		String token = config.getString("token", "");
		String userId = server.tokens.get(token);
		// findFirst().get() throws if no server user has the id that the token maps to.
		assertEquals(loginName, server.users.stream().filter(u -> u.id.equals(userId)).findFirst().get().loginName);
		assertEquals(userId, config.getString("user_id", ""));
		assertTrue(GlobalApplication.getApplication().isLogin());
		// Rereading the stored login info must give the same uid that the answer saved.
		GlobalApplication.getApplication().initLoginInfo(); // as the next start restores the session
		assertEquals(userId, GlobalApplication.getApplication().getLoginUid());
		PersonalActivity personal = open(shadowOf(screen).getNextStartedActivity(), PersonalActivity.class);
		assertEquals(loginName, ((TextView) personal.findViewById(R.id.text_user_name)).getText().toString());
		assertTrue(screen.isFinishing());
		// The login screen must be finishing as well, even when registration finished on another
		// screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void demoPairLogsInAndOpensPersonalCentre() {
		type(login, R.id.account, "demo");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		assertLoggedInAs(login, "demo");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerInOnePageWithTheTextedCode() {
		login.findViewById(R.id.tv_register_one_page).performClick();
		RegisterActivity reg = open(shadowOf(login).getNextStartedActivity(), RegisterActivity.class);
		type(reg, R.id.account, "newuser1");
		type(reg, R.id.password, "secret1");
		type(reg, R.id.repassword, "secret1");
		type(reg, R.id.telno, "13811112222");
		reg.findViewById(R.id.btn_validate_code).performClick();
		TestServer.waitFor(() -> "已发送验证码到手机".equals(ShadowToast.getTextOfLatestToast()));
		// After the send toast, the code button is disabled while its countdown runs.
		TestServer.waitFor(() -> !reg.findViewById(R.id.btn_validate_code).isEnabled());

		// The code typed is the one the server recorded for this phone number in server.vcodes.
		type(reg, R.id.et_validate_code, server.vcodes.get("13811112222"));
		reg.findViewById(R.id.btn_register).performClick();
		assertLoggedInAs(reg, "newuser1");
		// The newest user is appended last, so it must carry the phone number given.
		assertEquals("13811112222", server.users.get(server.users.size() - 1).msisdn);
	}

	@Test
	public void registerInTwoStepsCodeThenAccount() {
		login.findViewById(R.id.tv_register).performClick();
		RegisteStepOneActivity one = open(shadowOf(login).getNextStartedActivity(), RegisteStepOneActivity.class);
		type(one, R.id.telno, "13833334444");
		one.findViewById(R.id.btn_validate_code).performClick();
		TestServer.waitFor(() -> server.vcodes.containsKey("13833334444")
				&& "已发送验证码到手机".equals(ShadowToast.getTextOfLatestToast()));
		type(one, R.id.et_validate_code, server.vcodes.get("13833334444"));
		one.findViewById(R.id.btn_next_step).performClick();
		// Step one finishes itself once it has started step two.
		assertTrue(one.isFinishing());

		RegisteStepTwoActivity two = open(shadowOf(one).getNextStartedActivity(), RegisteStepTwoActivity.class);
		type(two, R.id.account, "twostep1");
		type(two, R.id.password, "secret2");
		type(two, R.id.repassword, "secret2");
		two.findViewById(R.id.btn_register).performClick();
		assertLoggedInAs(two, "twostep1");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
	}
}
