package com.elvovel.app.model;

/**
 *
 * 订单信息类
 */
public class Order {

    public String id;
    public String userId;
    public String userName;
    public String userHeadPic;
    public String workerId;
    public String workerName;
    public String workerTel;
    public String workerHeadPic;
    public String scheduleEvtId;
    public String serviceName;
    public String serviceAddr;
    public String startTime;
    public String endTime;
    public String ctime;

    //0 已完成   1 待付定金  2待定金到账   3待卖家确认 4预约完成 5申请取消 6确认取消  7退款中  8退款完成  9订单已取消
    public String status;
    public String code;
    public String totalAmount;
    public String depostAmount;
    public String commentStatus;
    public String serviceMemo;

    /**
     * Hash and equality use only id; an order without an id equals only itself.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Order && id != null && id.equals(((Order) obj).id);
    }
}
