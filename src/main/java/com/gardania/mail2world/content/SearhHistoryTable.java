/*
 * Pairs each tbl_search column with its SQL type by index and gives the table's provider URI.
 */
package com.gardania.mail2world.content;

import android.net.Uri;

/**
 * Columns of tbl_search: the searches the user made.
 */
public class SearhHistoryTable {
	public static final String[] COLUMNS = { "_id", "search_text", "date" };
	/**
	 * UNIQUE on search_text stores each distinct search text at most once.
	 */
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT UNIQUE", "INTEGER" };

	public static Uri getContentUri() {
		return Uri.parse("content://com.gardania.mail2world.claro.content.mail2worldcontentprovider/tbl_search");
	}
}
