/*
 * Paged list of Order rows, with totalCount and pageCount kept as strings.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 订单首页数据
 *
 */

public class TotalOrderResult extends BaseModel {

    public String totalCount;
    public String pageCount;
    public List<Order> rows;
}
