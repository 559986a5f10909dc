/*
 * Paged list of SystemMsg rows, with the page and total counts kept as strings.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 系统消息
 *
 */
public class SystemMsgResult extends BaseModel {


    public String pageCount;
    public String totalCount;
    public  List<SystemMsg> rows;
}
