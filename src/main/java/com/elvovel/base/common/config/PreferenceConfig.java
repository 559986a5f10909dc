/*
 * IConfig backed by a private SharedPreferences file, shared as one instance per application
 * context. loadConfig must run before any get or set, because those methods go through
 * mPreferences, which stays null until then; isLoadConfig reports whether that has happened.
 */
package com.elvovel.base.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置(SharedPreferences)配置
 */
public class PreferenceConfig implements IConfig {

	private static final String NAME = "elvovel_config";
	private static PreferenceConfig instance;

	private final Context mContext;
	private SharedPreferences mPreferences;

	private PreferenceConfig(Context context) {
		mContext = context;
	}

	/**
	 * 每个 Application 一个实例
	 */
	public static synchronized PreferenceConfig getPreferenceConfig(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the cached instance, so the new one starts
		// unloaded and needs loadConfig again.
		if (instance == null || instance.mContext != app) {
			instance = new PreferenceConfig(app);
		}
		return instance;
	}

	@Override
	public boolean isLoadConfig() {
		return mPreferences != null;
	}

	@Override
	public void loadConfig() {
		mPreferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	@Override
	public void setString(String key, String value) {
		// apply updates the in-memory preferences at once, so later reads see the value, and it
		// writes to disk in the background.
		mPreferences.edit().putString(key, value).apply();
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return mPreferences.getBoolean(key, defaultValue);
	}

	@Override
	public void setBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
