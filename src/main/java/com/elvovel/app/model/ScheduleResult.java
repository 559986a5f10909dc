/*
 * Wraps the list of ScheduleEntity rows together with the inherited state and message.
 */
package com.elvovel.app.model;

import java.util.ArrayList;

/**
 * 上档计划,用于获取接口返回的数据定义
 *
 */
public class ScheduleResult extends BaseModel {

    public ArrayList<ScheduleEntity> rows;
}
