/*
 * Wraps a list of WorkType rows together with the inherited state and message.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 服务类型列表
 *
 */
public class WorkTypeList extends BaseModel {

    public List<WorkType> rows;
}
