/*
 * Bundles a shop's Worker, Shop, ShopService list and Area list with the inherited state and
 * message.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 获取店铺详细信息时返回的model
 *
 */
public class ShopDetailResult extends BaseModel {

    public Worker worker;
    public Shop shop;
    public List<ShopService> services;
    public List<Area> areas;
}
