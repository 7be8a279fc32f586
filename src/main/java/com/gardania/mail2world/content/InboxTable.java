package com.gardania.mail2world.content;

import android.net.Uri;

/**
 * Columns of tbl_inbox: the inbox mails downloaded from the server.
 */
public class InboxTable {
	public static final String[] COLUMNS = MailTable.COLUMNS;
	public static final String[] TYPES = MailTable.TYPES;

	public static Uri getContentUri() {
		return Uri.parse("content://com.gardania.mail2world.claro.content.mail2worldcontentprovider/tbl_inbox");
	}
}
