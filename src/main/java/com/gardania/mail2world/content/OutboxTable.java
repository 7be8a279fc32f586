package com.gardania.mail2world.content;

/**
 * Columns of tbl_outbox: mails waiting to be sent.
 */
public class OutboxTable {
	public static final String[] COLUMNS = MailTable.COLUMNS;
	public static final String[] TYPES = MailTable.TYPES;
}
