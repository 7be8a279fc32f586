package com.gardania.mail2world.content;

/**
 * Columns of tbl_account: the signed-in account.
 */
public class AccountTable {
	public static final String[] COLUMNS = { "_id", "email", "token" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT" };
}
