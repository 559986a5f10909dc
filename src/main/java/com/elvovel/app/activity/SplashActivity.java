/*
 * Launch screen that fades its layout in over three seconds, then routes to one of three screens
 * based on stored preferences. init reads the first-run flag and the saved city from the
 * application's preference config and posts one delayed message to mHandler. handleMessage starts
 * the chosen activity, finishes this one and stops the fade. onDestroy drops pending messages, so
 * leaving early cancels the jump.
 */
package com.elvovel.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.baidu.mobstat.StatService;
import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.StringUtils;

/**
 * 程序启动页
 */
public class SplashActivity extends BaseActivity {
	/** 是否为第一次启动 */
	boolean isFirstIn = false;
	/** 延迟3秒 */
	private static final long SPLASH_DELAY_MILLIS = 3000;
	/** 跳转首页 */
	private static final int GO_HOME = 1000;
	/** 跳转引导页 */
	private static final int GO_GUIDE = 1001;
	/**
	 * Message codes must stay distinct because handleMessage dispatches on them; any other code is
	 * ignored.
	 */
	private static final int GO_SELECT_CITY = 1002;

	private IConfig mConfig = null;

	private String lbsCityName = "";
	private String cityId = "";

	private View view = null;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				clearAnimation();
				break;
			// 引导页
			case GO_GUIDE:
				goGuide();
				clearAnimation();
				break;
			case GO_SELECT_CITY:
				goCitySelect();
				clearAnimation();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void clearAnimation() {
		view.clearAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(SplashActivity.this, R.layout.activity_splash, null);
		setContentView(view);

		// 添加Splash的动画效果
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		// Matches SPLASH_DELAY_MILLIS so the fade from 30% to full opacity ends as the jump fires.
		aa.setDuration(3000);
		view.startAnimation(aa);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 启动页被关闭（如按返回键）后不再跳转
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 初始化参数
	 */
	private void init() {
		GlobalApplication application = (GlobalApplication) this
				.getApplication();
		mConfig = application.getPreferenceConfig();
		lbsCityName = mConfig.getString("selectCityName", "");
		cityId = mConfig.getString("cityId", "");
		// isFirstIn defaults to true when it was never stored, so a fresh install goes to the
		// guide. Otherwise a saved city name goes home and an empty one goes to city selection;
		// for example, isFirstIn false with selectCityName "" posts GO_SELECT_CITY.
		isFirstIn = mConfig.getBoolean("isFirstIn", true);
		if (!isFirstIn) {
			if (!StringUtils.isEmpty(lbsCityName)) {
				mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
			} else {
				mHandler.sendEmptyMessageDelayed(GO_SELECT_CITY,
						SPLASH_DELAY_MILLIS);
			}
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}
	}

	/**
	 * 跳转到主页面
	 */
	private void goHome() {
		Bundle bd = new Bundle();
		bd.putInt("tag_position", 0);
		bd.putString("vocation", "ZHUCHI");
		bd.putString("main_title",
				getResources().getString(R.string.menuZhuchi));
		bd.putString("cityName", lbsCityName);
		bd.putString("areaId", cityId);
		bd.putString("skip_mode", "mode_start");
		startActivity(MainActivity.class, bd);
		finish();
	}

	/**
	 * 跳转到引导页
	 */
	private void goGuide() {
		startActivity(GuideActivity.class);
		finish();
	}
	
	private void goCitySelect(){
		Bundle bd = new Bundle();
		bd.putString("skip_mode", "mode_start");
		startActivity(SelectCityActivity.class,bd);
		finish();
	}

}
