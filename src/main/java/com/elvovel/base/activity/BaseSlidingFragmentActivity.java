/*
 * Base activity that places both the menu layout and the content layout inside one SlidingMenu.
 * That SlidingMenu becomes the window's content view on the first call to setContentView or
 * setBehindContentView. The activity registers with AppManager when created; when destroyed it
 * unregisters and cancels the XVolley requests tagged with it. finish plays a right-slide
 * transition, while defaultFinish closes without one.
 */
package com.elvovel.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.elvovel.R;
import com.elvovel.base.utils.AppManager;
import com.elvovel.base.volley.XVolley;
import com.elvovel.base.widget.slidingmenu.SlidingMenu;

/**
 * 带左侧滑动菜单的 FragmentActivity：setBehindContentView 设菜单，setContentView 设内容。
 */
@SuppressLint("NewApi")
public abstract class BaseSlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;
	private boolean mAttached = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this runs ahead of a
		// subclass's setContentView call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSlidingMenu = new SlidingMenu(this);
		AppManager.getAppManager().addActivity(this);
	}

	// 菜单和内容都在同一个 SlidingMenu 里，findViewById 能找到两边的控件
	private void attachSlidingMenu() {
		// The flag installs the SlidingMenu only once, so calling the two setters in either order
		// attaches it a single time.
		if (!mAttached) {
			mAttached = true;
			super.setContentView(mSlidingMenu);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, null));
		attachSlidingMenu();
	}

	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
		attachSlidingMenu();
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// Cancels requests tagged with this activity, such as those JSONPostRequest tags with its
		// context, so their callbacks do not reach a destroyed screen.
		XVolley.with(this).cancelAll(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Calling overridePendingTransition right after finish applies the slide animation to this
		// close.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 不带自定义动画关闭
	 */
	public void defaultFinish() {
		super.finish();
	}
}
