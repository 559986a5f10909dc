package com.elvovel.app.model;

/**
 * 系统消息信息
 *
 */
public class SystemMsg {

    /**
     * Every field is a raw string from the server; the codes are noted beside each field.
     */
    public String msgId;//消息id
    public String status;//消息状态 0未读 1已读
    public String type;//消息类型 0系统消息 1应答消息
    public String content;//消息内容
    public String stime;//生效时间
    public String vdate;//有效天数
    public String dtime;//删除时间
    public String name; //消息名
    public String boxId;//消息
    public String relateId;//关联id
    public String bType;//业务类型 0 普通(默认) 1心愿单
    public String ctime;//创建时间

    /**
     * Equality rests on boxId, not msgId; a message without a boxId equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof SystemMsg && boxId != null && boxId.equals(((SystemMsg) obj).boxId);
    }

    @Override
    public int hashCode() {
        return boxId == null ? 0 : boxId.hashCode();
    }
}
