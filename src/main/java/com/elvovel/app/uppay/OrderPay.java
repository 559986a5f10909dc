/*
 * Response model whose data field holds an OrderTN carrying the payment serial number.
 */
package com.elvovel.app.uppay;

import com.elvovel.app.model.BaseModel;

/**
 * order/union/payment/get.do 的应答：订单的支付流水号
 */
public class OrderPay extends BaseModel {
	public OrderTN data;
}
