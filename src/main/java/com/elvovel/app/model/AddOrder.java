/*
 * Plain serializable holder of an order's payment fields, with the state and message inherited
 * from BaseModel.
 */
package com.elvovel.app.model;

import java.io.Serializable;

public class AddOrder extends BaseModel implements Serializable{

    /**
     * Pinned so that a class change that would alter the computed default UID does not break Java
     * deserialization of saved instances.
     */
    private static final long serialVersionUID = -1637555098711670097L;
    public String orderId;
    public String paymentAmount;
    public String code;
    public String paymentNumber;
    public String paymentTime;
    public String tn;
}
