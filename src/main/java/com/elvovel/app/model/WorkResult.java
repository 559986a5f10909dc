/*
 * Wraps a list of Work rows together with the inherited state and message.
 */
package com.elvovel.app.model;

import java.util.List;

/**
 * 作品信息获取返回model
 *
 */
public class WorkResult extends BaseModel {

    public List<Work> rows;
}
