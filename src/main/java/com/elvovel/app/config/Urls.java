/*
 * Holds every server endpoint address as a constant string. All API addresses append a path to one
 * base address, so every call shares one host, port and version prefix. SHARE_URL stands apart and
 * points at a separate site. API paths end in ".do" and are grouped under user, shop, worker,
 * photo, order, msg, common and app.
 */
package com.elvovel.app.config;

/**
 * These compile-time constants are inlined into each class that uses them, so moving to another
 * server means rebuilding those classes as well, not just this one.
 */
public class Urls {
    /**
     * Ends with a slash because every path below is appended without a leading one; the scheme is
     * plain HTTP.
     */
    public static final String BASE_URL = "http://203.0.113.90:18002/api/v1/";

    /**
     * Not built from BASE_URL, so changing the API host leaves it unchanged.
     */
    public static final String SHARE_URL = "http://www.share-site.example";

    /**
     * Example: resolves to BASE_URL followed by "common/areas.do".
     */
    public static final String API_GET_CITY = BASE_URL + "common/areas.do";
    /** 用户登录接口 */
    public static final String API_LOGIN = BASE_URL + "user/login.do";
    /** 用户注册接口 */
    public static final String API_REGISTER = BASE_URL + "user/regist.do";
    /** 用户发送验证码接口 */
    public static final String API_SEND_VCODE = BASE_URL + "user/sendVcode.do";
    /** 店铺列表接口 */
    public static final String API_SHOP_LIST = BASE_URL + "shop/list.do";
    /** 修改密码接口 */
    public static final String API_MODIFY_PWD = BASE_URL + "user/changePassword.do";
    /** 猎头列表 */
    public static final String API_WORK_TYPE_LIST = BASE_URL + "worker/typeList.do";
    /** 猎头日程表 */
    public static final String API_SCHEDULE = BASE_URL + "worker/schedules.do";
    /** 店铺评论列表 */
    public static final String API_COMMENTS_LIST = BASE_URL + "shop/comments.do";
    /** 交易记录列表 */
    public static final String API_TRADE_RECORD_LIST = BASE_URL + "shop/trades.do";
    /** 相册列表 */
    public static final String API_AIBUM_LIST = BASE_URL + "photo/albums.do";
    /** 图片列表接口。相册详情需要显示的图片群体 */
    public static final String API_PHOTO_LIST = BASE_URL + "photo/photos.do";

    /** 获取某个店铺信息 */
    public static final String API_SHOP_DETAIL = BASE_URL + "shop/qry4wid.do";
    /** 添加跟进 */
    public static final String API_FOLLOW = BASE_URL + "user/follow.do";
    /** 取消跟进 */
    public static final String API_UNFOLLOW = BASE_URL + "user/unfollow.do";
    /** 是否已经跟进 */
    public static final String API_IS_FOLLOWED = BASE_URL + "user/follow/get.do";

    /** 搜索 */
    public static final String API_SEARCH = BASE_URL + "shop/search.do";
    /** 关注列表 */
    public static final String API_FOLLOW_LIST = BASE_URL + "user/follows.do";
    /** 提交订单 */
    public static final String API_ADD_ORDER = BASE_URL + "order/submit.do";
    /** 订单转推送服务 */
    public static final String API_PUSH_SERVICE = BASE_URL + "msg/turnPush.do";
    /** 获取商户服务列表 */
    public static final String API_GET_SERVICE_LIST = BASE_URL + "shop/qryss4sid.do";
    /** 获取消息列表 */
    public static final String API_MESSAGE_LIST = BASE_URL + "msg/list/get.do";
    /** 获取进度 */
    public static final String API_TOTAL_ORDER = BASE_URL + "order/qry4All.do";
    /** 获取状态过滤订单 */
    public static final String API_GET_ORDERS_BY_STATUS = BASE_URL + "order/qry4State.do";
    /** 银联交易签名 */
    public static final String API_ORDER_PAYMENT_GET = BASE_URL +"order/union/payment/get.do";
    /** 评论提交*/
    public static final String API_COMMENT_SUBMIT = BASE_URL+ "order/comment.do";
    /** 意见反馈*/
    public static final String API_FEEDBACK = BASE_URL+ "app/suggest.do";
    /** 更新版本*/
    public static final String API_UPDATE_VERSION = BASE_URL+ "app/newest.do";
}
