/*
 * Holds a trade record's buyer name, price, times, picture and service description. Gson maps
 * payload keys such as totalAmount onto differently named fields.
 */
package com.elvovel.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * 交易记录时获取到的订单详情
 */

public class TradeRecordInfo {

    @SerializedName("userName")
    public String name;
    @SerializedName("totalAmount")
    public String price;//费用
    public String startTime;
    public String endTime;
    @SerializedName("userHeadPic")
    public String photoURL;
    @SerializedName("scheduleName")
    public String intro;//服务类型简介
}
