package com.gardania.mail2world.content;

/**
 * Columns of tbl_opeartion: operations waiting for the server.
 */
public class OperationTable {
	public static final String[] COLUMNS = { "_id", "operation" };
	public static final String[] TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT" };
}
