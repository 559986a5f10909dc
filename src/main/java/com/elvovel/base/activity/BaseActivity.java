/*
 * Shared base for the app's screens. On creation it removes the window background and title bar,
 * registers with AppManager, then calls the onAfterOnCreate hook for subclasses. On destroy it
 * unregisters, calls XVolley's cancelAll with this activity, and dismisses any progress dialog.
 * The startActivity helpers play a left-slide animation and finish plays the matching right-slide
 * one. showProgress and disProgress post to the UI thread and share the mProgressHUD field.
 */
package com.elvovel.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.base.common.dialog.ProgressHUD;
import com.elvovel.base.utils.AppManager;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.XVolley;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected Activity me;
	protected SQLiteDatabase db;
	public ProgressHUD mProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		this.getWindow().setBackgroundDrawable(null);
		// The window feature must be requested before any setContentView, so subclasses set their
		// layout in onAfterOnCreate, which runs later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		onAfterOnCreate(savedInstanceState);
	}

	protected void onAfterOnCreate(Bundle savedInstanceState) {

	};

	protected void onAfterSetContentView() {

	};

	public GlobalApplication getGlobalApplication() {
		return (GlobalApplication) getApplication();
	}

	/**
	 * A null bundle gives an intent with no extras.
	 */
	public Intent getLocalIntent(Class<? extends Context> activityClass, Bundle bd) {
		Intent intent = new Intent(me, activityClass);
		if (bd != null) {
			intent.putExtras(bd);
		}
		return intent;
	}

	public void startActivity(Class<? extends Activity> activityClass) {
		me.startActivity(getLocalIntent(activityClass, null));
		me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void startActivity(Class<? extends Activity> activityClass, Bundle bd) {
		me.startActivity(getLocalIntent(activityClass, bd));
		me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void showMessage(Object obj) {
		// Concatenating with an empty string turns any object, including null, into text, so null
		// shows as "null".
		Toast.makeText(me, obj + "", Toast.LENGTH_SHORT).show();
	}

	public void showLongMessage(String msg) {
		ToastUtil.showLongMessage(me, msg);
	}

	public void showToast(String msg) {
		ToastUtil.showShortMessage(me, msg);
	}

	protected void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With HIDE_NOT_ALWAYS the keyboard stays open if the user opened it explicitly.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		XVolley.with(me).cancelAll(me);
		if (mProgressHUD != null)
			mProgressHUD.dismiss();
	}

	@SuppressLint("NewApi")
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Skips the slide animation that the finish override adds.
	 */
	public void defaultFinish() {
		super.finish();
	}

	protected void showProgress(final String msg) {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call replaces the stored dialog, so after two calls only the second is
				// reachable from disProgress.
				mProgressHUD = ProgressHUD.show(me, msg, true, true, null);
			}
		});
	}

	protected void disProgress() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The check covers a disProgress call made before any showProgress.
				if (mProgressHUD != null)
					mProgressHUD.dismiss();
			}
		});
	};
}
