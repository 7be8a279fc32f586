package com.gardania.mail2world.content;

/**
 * Columns of tbl_offlinesync: changes made offline, to be sent to the server.
 */
public class OfflineSyncTable {
	public static final String[] COLUMNS = { "_id", "mail_id", "operation" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT" };
}
