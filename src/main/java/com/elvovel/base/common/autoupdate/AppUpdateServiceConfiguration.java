/*
 * Immutable pair of an update-check URL and a response parser, assembled through the nested Build
 * class and handed to AppUpdateService.init.
 */
package com.elvovel.base.common.autoupdate;

import android.content.Context;

import com.elvovel.base.common.autoupdate.internal.SimpleResponseDelivery;

/**
 * 检查更新的配置: 接口地址和返回解析
 */
public class AppUpdateServiceConfiguration {

	/**
	 * Package-private so AppUpdateService can read them directly.
	 */
	final String checkUpdateUrl;
	final SimpleResponseDelivery responseDelivery;

	private AppUpdateServiceConfiguration(Build build) {
		this.checkUpdateUrl = build.checkUpdateUrl;
		this.responseDelivery = build.responseDelivery;
	}

	public static class Build {
		private String checkUpdateUrl;
		private SimpleResponseDelivery responseDelivery;

		public Build setCheckUpdateUrl(String url) {
			this.checkUpdateUrl = url;
			return this;
		}

		public Build setResponseDelivery(SimpleResponseDelivery delivery) {
			this.responseDelivery = delivery;
			return this;
		}

		/**
		 * Copies whatever the setters stored, so a setter that was never called leaves that field
		 * null in the result.
		 */
		public AppUpdateServiceConfiguration create(Context context) {
			return new AppUpdateServiceConfiguration(this);
		}
	}
}
