package com.elvovel;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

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

	/**
	 * Stops the previous server first, so each test starts against the stub's seeded state. For
	 * example, the account rules expect exactly one user.
	 */
	public static synchronized StubApiServer restart() {
		if (server != null) {
			server.stop();
		}
		try {
			server = StubApiServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The app's calls go through the JVM proxy, so every call reaches the stub whatever host
		// the app names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Points the proxy at a loopback port where nothing listens, so the app's calls fail. */
	public static void proxyAtClosedPort() throws IOException {
		// Port 0 picks a free loopback port. Closing the socket at the end of the block leaves
		// nothing listening there, so calls through the proxy are refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
	}

	/** Points the proxy back at the stub server. */
	public static void proxyAtServer() {
		// Only the port changes, because the host stays loopback from restart. Calling this before
		// restart meets a null server.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** The user goes back up and drags the list down past its pull header. */
	public static void pullDown(ListView list) {
		list.setSelection(0);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		long t = SystemClock.uptimeMillis();
		// y runs from 10 to 310 in steps of 15. That gives one DOWN at 10, then twenty MOVEs, a
		// 300-pixel drag, and each event's time grows with y.
		for (int y = 10; y <= 310; y += 15) {
			int action = y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
	}

	/** Logs the seeded demo user in, as the app's login stores it. */
	public static void logInDemo() {
		GlobalApplication app = GlobalApplication.getApplication();
		// The preferences are written before initLoginInfo runs, in the same order as the app's
		// login.
		app.getPreferenceConfig().setString("token", "demo-token");
		app.getPreferenceConfig().setString("user_id", "u1");
		app.initLoginInfo();
		// The demo user is the stub's first seeded user.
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
		// Real threads answer outside the looper, so the ten-second limit is wall-clock time, not
		// looper time.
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
				// A short real sleep lets background threads post their results before the next
				// idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
