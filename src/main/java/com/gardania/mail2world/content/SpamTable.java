package com.gardania.mail2world.content;

/**
 * Columns of tbl_spam: spam mails.
 */
public class SpamTable {
	public static final String[] COLUMNS = MailTable.COLUMNS;
	public static final String[] TYPES = MailTable.TYPES;
}
