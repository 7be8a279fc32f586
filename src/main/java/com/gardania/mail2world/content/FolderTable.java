package com.gardania.mail2world.content;

import android.net.Uri;

/**
 * Columns of tbl_folder: the user's mail folders as the server lists them.
 */
public class FolderTable {
	public static final String[] COLUMNS = { "_id", "folder_id", "name", "unread" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT UNIQUE", "TEXT", "INTEGER" };

	public static Uri getContentUri() {
		return Uri.parse("content://com.gardania.mail2world.claro.content.mail2worldcontentprovider/tbl_folder");
	}
}
