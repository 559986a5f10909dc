/*
 * Plain record of a user's id, login name, msisdn, nickname and email, with a verification status
 * for msisdn and for email.
 */
package com.elvovel.app.model;

/**
 * 用户信息
 */
public class UserInfo {
    public String id;
    public String loginName;
    public String msisdn;
    public String msisdnVstatus;
    public String nickName;
    public String email;
    public String emailVstatus;
}
