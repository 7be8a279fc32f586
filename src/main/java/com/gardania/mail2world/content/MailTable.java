package com.gardania.mail2world.content;

/**
 * Columns of tbl_mail: mails; the other five mail tables share its columns.
 */
public class MailTable {
	public static final String[] COLUMNS = { "_id", "mail_id", "sender", "subject", "date", "body" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT UNIQUE", "TEXT", "TEXT", "TEXT", "TEXT" };
}
