package com.gardania.mail2world.content;

/**
 * Columns of tbl_draft: draft mails.
 */
public class DraftTable {
	public static final String[] COLUMNS = MailTable.COLUMNS;
	public static final String[] TYPES = MailTable.TYPES;
}
