/*
 * Key-value settings store with string and boolean access, plus isLoadConfig and loadConfig to
 * load its backing data before use.
 */
package com.elvovel.base.common.config;

/**
 * 配置读写接口
 */
public interface IConfig {

	String getString(String key, String defaultValue);

	void setString(String key, String value);

	boolean getBoolean(String key, boolean defaultValue);

	void setBoolean(String key, boolean value);

	/** 配置是否已加载 */
	boolean isLoadConfig();

	/** 加载配置 */
	void loadConfig();
}
