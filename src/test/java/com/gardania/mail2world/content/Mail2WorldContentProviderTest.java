/*
 * Checks the provider's database through the application's content resolver under Robolectric. The
 * tests cover row counts, change notifications, the MIME type, and refusals for unknown or
 * write-refused URIs. They also cover the generated CREATE TABLE statement, the upgrade of a
 * version-2 database, and the helper's batch inserts. rows is the shared query-and-count step, and
 * tables lists the tables whose names start with tbl from sqlite_master.
 */
package com.gardania.mail2world.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.gardania.mail2world.content.Mail2WorldContentProvider.DatabaseHelper;
import com.gardania.mail2world.dao.CalenderEventDao;
import com.gardania.mail2world.dao.ContactDO;
import com.gardania.mail2world.dao.SearchDO;
import com.gardania.mail2world.dao.SmsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The database behind the provider, reached as the app reaches it: through the content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class Mail2WorldContentProviderTest {

	/**
	 * Table URIs are this base plus the table name, as with tbl_account and tbl_outbox below.
	 */
	private static final String AUTHORITY = "content://com.gardania.mail2world.claro.content.mail2worldcontentprovider/";
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * The selection is raw SQL with no arguments, and the cursor is closed once counted.
	 */
	private int rows(Uri uri, String where) {
		Cursor cursor = resolver.query(uri, null, where, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static ContentValues folder(String id, String name) {
		ContentValues values = new ContentValues();
		values.put("folder_id", id);
		values.put("name", name);
		return values;
	}

	@Test
	public void queryInsertUpdateDeleteAndTypeNotifyChanges() {
		final List<Uri> changes = new ArrayList<Uri>();
		Uri uri = FolderTable.getContentUri();
		// notifyForDescendants is false, so only changes reported for exactly the folder URI are
		// recorded. With a null handler, onChange runs on the notifying thread, and the count is
		// read right after the calls.
		resolver.registerContentObserver(uri, false, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange, Uri changed) {
				changes.add(changed);
			}
		});
		resolver.insert(uri, folder("1", "Inbox"));
		// This reuses folder_id 1, and the counts show it replaces the first row: three inserts
		// leave 2 rows, one of them named "Inbox again".
		resolver.insert(uri, folder("1", "Inbox again"));
		resolver.insert(uri, folder("2", "Sent"));
		assertEquals(2, rows(uri, null));
		assertEquals(1, rows(uri, "name = 'Inbox again'"));
		// update and delete return the number of rows they touched, so a selection matching
		// nothing, such as id 9 or an already deleted name, gives 0.
		assertEquals(1, resolver.update(uri, folder("2", "Outgoing"), "folder_id = ?", new String[] { "2" }));
		assertEquals(0, resolver.update(uri, folder("9", "None"), "folder_id = ?", new String[] { "9" }));
		assertEquals(1, resolver.delete(uri, "name = ?", new String[] { "Outgoing" }));
		assertEquals(0, resolver.delete(uri, "name = ?", new String[] { "Outgoing" }));
		// The type is vnd.android.cursor.dir followed by vnd.mail2world and the table name.
		assertEquals("vnd.android.cursor.dir/vnd.mail2world.tbl_folder", resolver.getType(uri));
		// Three inserts, one update and one delete changed rows; the empty update and delete tell nobody.
		assertEquals(5, changes.size());

		Uri account = Uri.parse(AUTHORITY + "tbl_account");
		ContentValues values = new ContentValues();
		values.put("email", "anna@claro.com");
		resolver.insert(account, values);
		// A delete with no selection removes every row of the table, here the single account
		// inserted above.
		assertEquals(1, resolver.delete(account, null, null));
		assertEquals(0, rows(account, null));
	}

	@Test
	public void unknownOrUnacceptedUrisAreRefused() {
		Uri unknown = Uri.parse(AUTHORITY + "tbl_unknown");
		Uri outbox = Uri.parse(AUTHORITY + "tbl_outbox");
		// tbl_outbox answers queries with no rows, yet its insert, update and delete are refused
		// below, as is every call on tbl_unknown.
		assertEquals(0, rows(outbox, null));
		Runnable[] calls = { () -> resolver.query(unknown, null, null, null, null), () -> resolver.getType(unknown),
				() -> resolver.insert(unknown, folder("1", "x")), () -> resolver.update(unknown, folder("1", "x"), null, null),
				() -> resolver.delete(unknown, null, null), () -> resolver.insert(outbox, new ContentValues()),
				() -> resolver.update(outbox, new ContentValues(), null, null), () -> resolver.delete(outbox, null, null) };
		// A call that returns reaches fail, and its AssertionError is not caught here, so the test
		// stops on any accepted URI.
		for (Runnable call : calls) {
			try {
				call.run();
				fail("accepted");
			} catch (IllegalArgumentException expected) {
				assertTrue(expected.getMessage().startsWith("Unknown URI"));
			}
		}
	}

	private static List<String> tables(SQLiteDatabase database) {
		List<String> tables = new ArrayList<String>();
		// The tbl prefix filter leaves out SQLite's and Android's own bookkeeping tables.
		Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'tbl%'", null);
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		cursor.close();
		return tables;
	}

	@Test
	public void databaseIsCreatedWithAllTablesAndUpgradedFromVersionTwo() {
		// Each name is paired with the type at the same index, written as "name TYPE" and joined
		// by ", ", then closed with ");". Mismatched lengths, such as 2 names and 1 type, throw.
		assertEquals("CREATE TABLE t (_id INTEGER PRIMARY KEY, name TEXT);",
				Mail2WorldContentProvider.createTable("t", new String[] { "_id", "name" }, new String[] { "INTEGER PRIMARY KEY", "TEXT" }));
		try {
			Mail2WorldContentProvider.createTable("t", new String[] { "_id", "name" }, new String[] { "TEXT" });
			fail("accepted");
		} catch (IllegalArgumentException expected) {
		}
		// The type is discarded; the call only puts the provider to use before its static database
		// field is read.
		resolver.getType(FolderTable.getContentUri());
		assertEquals(19, tables(Mail2WorldContentProvider.database).size());

		// This builds a database holding only tbl_inbox at version 2, so that the helper below
		// must upgrade it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("old.db"), null);
		old.execSQL(Mail2WorldContentProvider.createTable("tbl_inbox", InboxTable.COLUMNS, InboxTable.TYPES));
		old.setVersion(2);
		old.close();
		// Opening at version 3 makes SQLiteOpenHelper run the upgrade from 2 to 3. containsAll
		// only requires the old table and the two added ones, and leaves any others allowed.
		SQLiteDatabase upgraded = new DatabaseHelper(RuntimeEnvironment.getApplication(), "old.db", 3).getWritableDatabase();
		assertEquals(3, upgraded.getVersion());
		assertTrue(tables(upgraded).containsAll(Arrays.asList("tbl_inbox", "tbl_offlinesync", "tbl_opeartion")));
	}

	@Test
	public void batchesOfCalendarContactsSmsAndSearchesAreStored() {
		// The helper writes to the provider's own database name, so its rows are the ones the
		// resolver counts below.
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), Mail2WorldContentProvider.DATABASE_NAME, 3);
		CalenderEventDao event = new CalenderEventDao();
		event.eventId = "e1";
		event.title = "Meeting";
		// The second event shares the title but not the id, and both are stored, so the title
		// query counts 2.
		CalenderEventDao other = new CalenderEventDao();
		other.eventId = "e2";
		other.title = "Meeting";
		ContactDO contact = new ContactDO();
		contact.contactId = "c1";
		contact.email = "bob@home.com";
		SmsDao sms = new SmsDao();
		sms.smsId = "s1";
		sms.body = "Hi";
		SearchDO search = new SearchDO();
		search.searchText = "photos";
		helper.insertAllValuesCal(new Vector<CalenderEventDao>(Arrays.asList(event, other)));
		helper.insertAllValuesContacts(new Vector<ContactDO>(Arrays.asList(contact)));
		helper.insertAllValuesSms(new Vector<SmsDao>(Arrays.asList(sms)));
		helper.insertAllValuesSearch(new Vector<SearchDO>(Arrays.asList(search)));
		assertEquals(2, rows(CalenderTable.getContentUri(), "title = 'Meeting'"));
		assertEquals(1, rows(ContactsTable.getContentUri(), "email = 'bob@home.com'"));
		assertEquals(1, rows(SMSTable.getContentUri(), "body = 'Hi'"));
		assertEquals(1, rows(SearhHistoryTable.getContentUri(), "search_text = 'photos'"));
	}
}
