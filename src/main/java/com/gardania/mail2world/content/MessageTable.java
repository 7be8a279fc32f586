/*
 * Lists the columns of tbl_message and, at the same index, each column's SQL type.
 */
package com.gardania.mail2world.content;

/**
 * Columns of tbl_message: message bodies.
 */
public class MessageTable {
	public static final String[] COLUMNS = { "_id", "mail_id", "body" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT" };
}
