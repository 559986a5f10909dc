package com.elvovel;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import com.elvovel.app.model.UserInfo;

import stubserver.StubApiServer;

/**
 * Starts a fresh stub API server on loopback, points the JVM proxy setting at it (so the fixed
 * addresses in the app are never called), and waits on the main looper for the app's answers.
 */
public final class TestServer {
	private static StubApiServer server;

	private TestServer() {
	}

	public static synchronized StubApiServer restart() {
		if (server != null) {
			server.stop();
		}
		try {
			server = StubApiServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Logs the seeded demo user in, as the app's login stores it. */
	public static void logInDemo() {
		GlobalApplication app = GlobalApplication.getApplication();
		app.getPreferenceConfig().setString("token", "demo-token");
		app.getPreferenceConfig().setString("user_id", "u1");
		app.initLoginInfo();
		StubApiServer.User demo = server.users.get(0);
		UserInfo user = new UserInfo();
		user.id = demo.id;
		user.loginName = demo.loginName;
		user.nickName = demo.nickName;
		user.msisdn = demo.msisdn;
		user.email = demo.email;
		app.setUser(user);
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting on the main looper");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
