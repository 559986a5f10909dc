package com.elvovel;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovel.app.activity.SplashActivity;

/**
 * The start (README): the host's part only. Runs the stub API server, launches SplashActivity
 * inside GlobalApplication under Robolectric, lets the splash delay pass, follows each screen the
 * app starts and prints its class and visible text. Not part of the test run (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		TestServer.restart();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(screen);
		// At most five screens are followed. The loop stops early when an idle ends with no new
		// screen started.
		for (int i = 0; i < 5; i++) {
			// Five seconds of main-looper time lets the splash delay pass before asking which
			// screen came next.
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				break;
			}
			// The started intent is handed to the new screen, so it gets the extras the previous
			// screen put in.
			screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
			// With an always-true condition this runs one idle of the main looper and returns.
			TestServer.waitFor(() -> true);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			print(screen);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity screen) {
		StringBuilder text = new StringBuilder();
		collect(screen.getWindow().getDecorView(), text);
		System.out.println("== " + screen.getClass().getSimpleName() + text);
	}

	private static void collect(View view, StringBuilder text) {
		// A hidden view's children are skipped with it, so only on-screen text is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n   ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}
}
