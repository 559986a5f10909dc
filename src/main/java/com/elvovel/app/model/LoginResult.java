/*
 * Carries the user id, token and UserInfo returned on login, plus the inherited state and message.
 */
package com.elvovel.app.model;

/**
 * 用户登录api响应结果
 *
 */
public class LoginResult extends BaseModel {
	public String userId;
	public String token;
	public UserInfo user;
}
