package com.gardania.mail2world.content;

/**
 * Columns of tbl_mailentry: the entries of a mail.
 */
public class MailEntryTable {
	public static final String[] COLUMNS = { "_id", "mail_id", "entry" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT" };
}
