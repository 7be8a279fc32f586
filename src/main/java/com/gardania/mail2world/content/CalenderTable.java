/*
 * Pairs each tbl_calender column with its SQL type by index, and gives the content URI the
 * provider serves the table under.
 */
package com.gardania.mail2world.content;

import android.net.Uri;

/**
 * Columns of tbl_calender: calendar events.
 */
public class CalenderTable {
	public static final String[] COLUMNS = { "_id", "event_id", "title", "start_time", "end_time" };
	/**
	 * UNIQUE on event_id allows at most one row per event id.
	 */
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT UNIQUE", "TEXT", "INTEGER", "INTEGER" };

	public static Uri getContentUri() {
		return Uri.parse("content://com.gardania.mail2world.claro.content.mail2worldcontentprovider/tbl_calender");
	}
}
