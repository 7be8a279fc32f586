/*
 * Pairs each tbl_contacts column with its SQL type by index, and gives the content URI the
 * provider serves the table under.
 */
package com.gardania.mail2world.content;

import android.net.Uri;

/**
 * Columns of tbl_contacts: contacts.
 */
public class ContactsTable {
	public static final String[] COLUMNS = { "_id", "contact_id", "name", "email", "phone" };
	/**
	 * UNIQUE on contact_id allows at most one row per contact id.
	 */
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT UNIQUE", "TEXT", "TEXT", "TEXT" };

	public static Uri getContentUri() {
		return Uri.parse("content://com.gardania.mail2world.claro.content.mail2worldcontentprovider/tbl_contacts");
	}
}
