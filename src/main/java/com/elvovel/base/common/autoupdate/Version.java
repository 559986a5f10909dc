package com.elvovel.base.common.autoupdate;

/**
 * app/newest.do 的返回: 最新版本信息
 */
public class Version {
	/**
	 * A versionCode left at 0 never triggers the update prompt.
	 */
	public String state;
	public String message;
	/** 版本号, 与已安装的 versionCode 比较 */
	public int versionCode;
	public String versionName;
	/** 下载地址 */
	public String download;
}
