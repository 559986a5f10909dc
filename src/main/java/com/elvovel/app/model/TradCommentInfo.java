/*
 * Holds one buyer comment as a seller sees it. Gson renames most keys, so the field names differ
 * from the payload.
 */
package com.elvovel.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * 卖家获取到的买家评价信息
 *
 */
public class TradCommentInfo {

    @SerializedName("userName")
    public String name;
    /**
     * scoreA fills rank and scoreQ fills rankQ, so the two scores are kept apart.
     */
    @SerializedName("scoreA")
    public String rank;
    @SerializedName("memo")
    public String content;
    @SerializedName("userHeadUrl")
    public String photoUrl;
    @SerializedName("scoreQ")
    public String rankQ;
    public String stime;
    public String etime;
    @SerializedName("serviceName")
    public String hostType;
    @SerializedName("ctime")
    public String commentTime;

}
