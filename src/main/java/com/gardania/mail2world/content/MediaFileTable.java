/*
 * Lists the columns of tblFileDetails and, at the same index, each column's SQL type.
 */
package com.gardania.mail2world.content;

/**
 * Columns of tblFileDetails: media files.
 */
public class MediaFileTable {
	public static final String[] COLUMNS = { "_id", "file_name", "file_path" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT" };
}
