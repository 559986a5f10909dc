/*
 * Carries the user id, token and UserInfo returned on registration, plus the inherited state and
 * message; it has the same shape as LoginResult.
 */
package com.elvovel.app.model;

/**
 * 用户注册api响应结果
 *
 */
public class RegisterResult extends BaseModel {

	public String userId;
	public String token;
	public UserInfo user;
}
