package com.gardania.mail2world.businesslayer;

import android.content.ContentValues;

import com.gardania.mail2world.dao.SearchDO;

/**
 * The search history of the user.
 */
public class SearchHistoryBL {

	/**
	 * The row of tbl_search for a search.
	 */
	public static ContentValues getValues(SearchDO searchDO) {
		ContentValues values = new ContentValues();
		values.put("search_text", searchDO.searchText);
		values.put("date", searchDO.date);
		return values;
	}
}
