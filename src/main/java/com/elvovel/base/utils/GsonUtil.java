/*
 * Wraps one shared Gson that turns JSON text into an object, logging the error and returning null
 * when the text is malformed.
 */
package com.elvovel.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 转换
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * JSON 转对象, 格式不对时返回 null
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			LogUtil.error(e);
			return null;
		}
	}

	/**
	 * Alias of fromJson with the same null-on-error result.
	 */
	public static <T> T jsonToBean(String json, Class<T> cls) {
		return fromJson(json, cls);
	}
}
