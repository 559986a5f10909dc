/*
 * Paged list of Picture rows, with the page and total counts kept as strings.
 */
package com.elvovel.app.model;

import java.util.List;

public class PhotoResult extends BaseModel{

	public List<Picture> rows;
	public String pageCount;
	public String totalCount;
}
