package com.gardania.mail2world.content;

/**
 * Columns of tbl_sms_folder: SMS folders.
 */
public class SMSFolderTable {
	public static final String[] COLUMNS = { "_id", "name" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT" };
}
