/*
 * Wraps a list of City rows together with the inherited state and message fields.
 */
package com.elvovel.app.model;

import java.util.ArrayList;

/**
 * 城市列表
 *
 */
public class AreaList extends BaseModel {

	public ArrayList<City> rows;
}
