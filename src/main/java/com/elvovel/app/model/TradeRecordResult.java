/*
 * Paged result whose rows are Order objects, with the counts kept as strings.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 获取交易记录时返回的信息数据
 *
 */
public class TradeRecordResult extends BaseModel{

    public String totalCount;
    public String pageCount;
    public List<Order> rows;
}
