/*
 * Carries a version name, a version code and a download address, plus the inherited state and
 * message.
 */
package com.elvovel.app.model;

/**
 * 版本检测结果model
 *
 */
public class VersionResult extends BaseModel {

	public String versionName;
	public String versionCode;
	//下载地址
	public String download;
}
