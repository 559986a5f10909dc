/*
 * IConfig backed by config.properties in the app's files directory, shared as one instance per
 * application context. loadConfig reads that file into memory if it exists. It marks the store
 * loaded even when reading fails. Reads are served from memory, and every set writes the whole
 * property set back to the file before returning.
 */
package com.elvovel.base.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import android.content.Context;

import com.elvovel.base.utils.LogUtil;

/**
 * 属性文件配置: 应用 files 目录下的 config.properties
 */
public class PropertiesConfig implements IConfig {

	private static final String FILE_NAME = "config.properties";
	private static PropertiesConfig instance;

	private final Context mContext;
	private final Properties mProperties = new Properties();
	/**
	 * Becomes true after loadConfig whether or not the file existed or could be read.
	 */
	private boolean mLoaded = false;

	private PropertiesConfig(Context context) {
		mContext = context;
	}

	/**
	 * 每个 Application 一个实例
	 */
	public static synchronized PropertiesConfig getPropertiesConfig(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the cached instance with an empty, unloaded
		// one.
		if (instance == null || instance.mContext != app) {
			instance = new PropertiesConfig(app);
		}
		return instance;
	}

	private File getFile() {
		return new File(mContext.getFilesDir(), FILE_NAME);
	}

	@Override
	public boolean isLoadConfig() {
		return mLoaded;
	}

	@Override
	public synchronized void loadConfig() {
		File file = getFile();
		// A missing file leaves the properties empty, so every get returns its default.
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					mProperties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A read error is only logged, and loading still counts as done.
				LogUtil.error(e);
			}
		}
		mLoaded = true;
	}

	// 写回文件
	private synchronized void save() {
		try {
			// FileOutputStream truncates the file and store writes every current property, so each
			// save replaces the whole file content.
			OutputStream out = new FileOutputStream(getFile());
			try {
				mProperties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogUtil.error(e);
		}
	}

	@Override
	public String getString(String key, String defaultValue) {
		return mProperties.getProperty(key, defaultValue);
	}

	@Override
	public void setString(String key, String value) {
		// 与 SharedPreferences 一致: null 即删除
		if (value == null) {
			mProperties.remove(key);
		} else {
			mProperties.setProperty(key, value);
		}
		save();
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		String value = mProperties.getProperty(key);
		// Only the text "true", in any letter case, reads as true; any other stored text gives
		// false rather than the default.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	@Override
	public void setBoolean(String key, boolean value) {
		// Stores the text "true" or "false", which getBoolean reads back.
		setString(key, String.valueOf(value));
	}
}
