/*
 * Keeps the area list in the app's preference config and offers static shortcuts for opening
 * screens. An instance reads and writes the list as a JSON string under one key. The static
 * helpers build an explicit intent, add an optional Bundle, start the target and apply a push-left
 * transition. The personal screen opens only for a logged-in user; otherwise the login screen
 * opens instead.
 */
package com.elvovel.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.activity.PersonalActivity;
import com.elvovel.app.activity.SearchActivity;
import com.elvovel.app.activity.UserLoginActivity;
import com.elvovel.app.model.AreaList;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.GsonUtil;
import com.elvovel.base.utils.StringUtils;

public class UIHelper {
	private Activity mContext;
	private IConfig config;

	/**
	 * Preference key; the field name and the stored key differ.
	 */
	private final String AREA_LIST = "CITY_LIST";

	public UIHelper(Activity act) {
		this.mContext = act;
		GlobalApplication appContext = (GlobalApplication) mContext.getApplicationContext();
		config = appContext.getPreferenceConfig();
	}

	/**
	 * Returns null when nothing has been saved (the empty default), otherwise the JSON parsed into
	 * an AreaList.
	 */
	public AreaList getAreaList() {
		AreaList al = null;
		String jsonStr = config.getString(AREA_LIST, "");
		if (!StringUtils.isEmpty(jsonStr)) {
			al = GsonUtil.jsonToBean(jsonStr, AreaList.class);
		}
		return al;
	}

	public void saveAreaList(String jsonStr) {
		config.setString(AREA_LIST, jsonStr);
	}

	/** 显示登录页面 */
	public static void showLoginActivity(Context mContext) {
		startActivity(mContext, UserLoginActivity.class);
	}

	/** 显示搜索页面 */
	public static void showSearchActivity(Activity mContext) {
		startActivity(mContext, SearchActivity.class);
	}

	/**
	 * The logged-in path starts the screen without the push-left animation, unlike the login
	 * redirect.
	 */
	public static void showPersonalActivity(Activity mContext) {
		GlobalApplication ac = (GlobalApplication) mContext.getApplicationContext();
		if (!ac.isLogin()) {
			UIHelper.showLoginActivity(mContext);
		} else {
			Intent intent = new Intent(mContext, PersonalActivity.class);
			mContext.startActivity(intent);
		}

	}

	/**
	 * The context must be an Activity because it is cast for the transition; any other context
	 * type throws ClassCastException after the activity has been started.
	 */
	public static void startActivity(Context mContext, Class<? extends Activity> activityClass) {
		mContext.startActivity(getLocalIntent(mContext, activityClass, null));
		((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void startActivity(Context mContext, Class<? extends Activity> activityClass, Bundle bd) {
		mContext.startActivity(getLocalIntent(mContext, activityClass, bd));
		((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * A null bundle adds no extras.
	 */
	public static Intent getLocalIntent(Context mContext, Class<? extends Context> activityClass, Bundle bd) {
		Intent intent = new Intent(mContext, activityClass);
		if (bd != null)
			intent.putExtras(bd);
		return intent;
	}

}
