/*
 * Pairs each tbl_sms column with its SQL type by index and gives the table's provider URI.
 */
package com.gardania.mail2world.content;

import android.net.Uri;

/**
 * Columns of tbl_sms: SMS messages.
 */
public class SMSTable {
	public static final String[] COLUMNS = { "_id", "sms_id", "address", "body", "date" };
	/**
	 * UNIQUE on sms_id allows at most one row per message id.
	 */
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT UNIQUE", "TEXT", "TEXT", "INTEGER" };

	public static Uri getContentUri() {
		return Uri.parse("content://com.gardania.mail2world.claro.content.mail2worldcontentprovider/tbl_sms");
	}
}
