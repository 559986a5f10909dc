/*
 * Subclasses turn the update-check response text into a Version; a null result counts as a failed
 * check.
 */
package com.elvovel.base.common.autoupdate.internal;

import com.elvovel.base.common.autoupdate.Version;

/**
 * 把检查更新接口的返回内容解析成 Version
 */
public abstract class SimpleResponseDelivery {

	public abstract Version parserResponse(String responseContent);
}
