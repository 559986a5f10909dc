/*
 * Enumerates the ten order statuses and pairs each numeric code with a display name. getName maps
 * a code to that name.
 */
package com.elvovel.app.model;

/**
 * 订单状态枚举
 *
 * "  0 已完成   1 待付定金  2待定金到账   3待卖家确认
 * 4预约完成 5申请取消 6确认取消 7退款中  8退款完成  9订单已取消"
 */
public enum OrderType {
    FINISHED(0, "已完成"),
    WAITING_FOR_PAY(1, "待付定金"),//待付定金
    WAITING_FOR_PAY_ARRIVE(2, "待定金到账"),//待定金到账
    WAITING_FOR_CONFIRM(3, "待卖家确认"),//待卖家确认
    BOOK_COMPLETE(4, "预约完成"),
    APPLY_CANCEL(5, "申请取消"),
    CONFIRM_CANCEL(6, "确认取消"),
    REFUNDING(7, "退款中"),
    REFUNDED(8, "退款完成"),
    CANCELED(9, "订单已取消");

    /**
     * Neither field has an accessor; only getName reads typeName, and nothing here reads typeId.
     */
    int typeId;
    String typeName;

    OrderType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    /**
     * Maps the code through an explicit switch rather than the typeId field, so a new constant
     * also needs a new case. Codes outside 0–9 match no case and return the empty string. For
     * example, getName(4) gives BOOK_COMPLETE's name, while getName(12) or getName(-1) gives "".
     */
    public static String getName(int typeId) {
        String type = "";
        switch (typeId) {
            case 0:
                type = FINISHED.typeName;
                break;
            case 1:
                type = WAITING_FOR_PAY.typeName;
                break;
            case 2:
                type = WAITING_FOR_PAY_ARRIVE.typeName;
                break;
            case 3:
                type = WAITING_FOR_CONFIRM.typeName;
                break;
            case 4:
                type = BOOK_COMPLETE.typeName;
                break;
            case 5:
                type = APPLY_CANCEL.typeName;
                break;
            case 6:
                type = CONFIRM_CANCEL.typeName;
                break;
            case 7:
                type = REFUNDING.typeName;
                break;
            case 8:
                type = REFUNDED.typeName;
                break;
            case 9:
                type = CANCELED.typeName;
                break;
        }
        return type;
    }


}
