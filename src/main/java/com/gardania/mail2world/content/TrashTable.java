package com.gardania.mail2world.content;

/**
 * Columns of tbl_trash: deleted mails.
 */
public class TrashTable {
	public static final String[] COLUMNS = MailTable.COLUMNS;
	public static final String[] TYPES = MailTable.TYPES;
}
