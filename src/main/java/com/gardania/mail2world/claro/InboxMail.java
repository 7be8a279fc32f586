package com.gardania.mail2world.claro;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.gardania.mail2world.content.InboxTable;

/**
 * This Activity lists the mails that tbl_inbox holds, newest first, each as its sender and subject. The list follows the table as new mails are
 * downloaded.
 */
public class InboxMail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cursor cursor = getContentResolver().query(InboxTable.getContentUri(), new String[] { "_id", "sender", "subject" }, null, null, "date DESC");
		ListView listView = new ListView(this);
		listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor, new String[] { "sender", "subject" }, new int[] {
				android.R.id.text1, android.R.id.text2 }, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER));
		setContentView(listView);
	}
}
