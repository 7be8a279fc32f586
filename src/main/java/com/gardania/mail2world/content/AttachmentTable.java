/*
 * Lists the columns of tbl_attachment and, at the same index, each column's SQL type.
 */
package com.gardania.mail2world.content;

/**
 * Columns of tbl_attachment: mail attachments.
 */
public class AttachmentTable {
	public static final String[] COLUMNS = { "_id", "mail_id", "file_name" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT" };
}
