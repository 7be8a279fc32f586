package com.gardania.mail2world.dao;

/**
 * A search the user made, as tbl_search stores it.
 */
public class SearchDO {
	public String searchText;
	public long date;
}
