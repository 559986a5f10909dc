/*
 * Paged list of FollowInfoEntity rows, with the page and total counts kept as strings.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 关注信息列表
 *
 */
public class FollowInfoResult extends BaseModel {

    public String pageCount;
    public String totalCount;
    public List<FollowInfoEntity> rows;

}
