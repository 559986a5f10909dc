/*
 * Plain record of an area: its id, province and city names, and pinyin spellings.
 */
package com.elvovel.app.model;

/**
 * 区域
 *
 */
public class Area {
	public String id;
	public String province;
	public String city;
	public String pinyin;
	public String pyHeadLetters;
}
