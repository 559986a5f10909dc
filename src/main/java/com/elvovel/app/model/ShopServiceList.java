/*
 * Wraps a list of ShopService rows together with the inherited state and message.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 获取店铺服务列表时返回的数据model，用于解析
 *
 */
public class ShopServiceList extends BaseModel {

    public List<ShopService> rows;
}
