/*
 * Paged list of ShopInfo rows; unlike the other paged results here, the page and total counts are
 * ints.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 店铺列表
 *
 */
public class ShopList extends BaseModel {

    public int pageCount;
    public int totalCount;
    public List<ShopInfo> rows;
}
