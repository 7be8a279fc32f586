package com.gardania.mail2world.content;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.gardania.mail2world.businesslayer.SearchHistoryBL;
import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.dao.CalenderEventDao;
import com.gardania.mail2world.dao.ContactDO;
import com.gardania.mail2world.dao.SearchDO;
import com.gardania.mail2world.dao.SmsDao;
import com.gardania.mail2world.util.Tools;
import com.gardania.mail2world.webservices.CalendarService;
import com.gardania.mail2world.webservices.ContactService;
import com.gardania.mail2world.webservices.SmsService;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This class is a ContentProvider for Database.
 * 
 */
public class Mail2WorldContentProvider extends ContentProvider {

	private static final int DATABASE_VERSION = 3;
	public static final String DATABASE_NAME = "mail2world.db";
	public static final String DB_PATH = "/data/data/com.mail2world.mobile/databases/";
	/**
	 * The match codes need only be distinct from each other and from UriMatcher.NO_MATCH (-1).
	 * Their values carry no order.
	 */
	private static final int CONTACTS = 7;
	private static final int CALENDER = 11;
	private static final int SMS = 15;
	private static final int SMS_FOLDER = 14;
	private static final int SEARCH_HISTORY = 13;
	private static final int MEDIA_FILES = 12;
	// Handling for folders
	private static final int FOLDER = 10;

	/**
	 * This is set by onCreate and read by every query, insert, update and delete. It stays null
	 * until the provider has been created, and it is public so other classes reach the same
	 * connection.
	 */
	public static SQLiteDatabase database;
	private static final int ATTACHMENT = 16;
	private static final int SPAM = 5;
	private static final int OFFLINE_DELETE = 17;
	private static final int OPERATION_TABLE = 18;


	/**
	 * Constant to identify the requested operation.
	 */
	private static final int USER = 0;
	private static final int INBOX = 1;
	private static final int OUTBOX = 2;
	private static final int DRAFTS = 4;
	private static final int MAIL = 3;
	private static final int TRASH = 6;
	private static final int MAIL_ENTRY = 8;
	private static final int MESSAGE = 9;

	/**
	 * To manage types of acceptable call types by the content provider a variable of UriMatcher is used. That is to validate the call type the Content Provider
	 * is accepting.
	 */
	private UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * This is a constructor for the class. It add URI's to UriMatcher. According to validation of Uri the call to appropriate method is made i.e. the return
	 * value of the match of URI is compared for the URI added and according that operation is performed.
	 */
	public Mail2WorldContentProvider() {

		// This authority must equal the one passed to applyBatch in DatabaseHelper, or batched
		// inserts will not reach this provider. Each path is a bare table name with no id segment,
		// so every URI addresses a whole table.
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_account", USER);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_inbox", INBOX);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_outbox", OUTBOX);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_draft", DRAFTS);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_mail", MAIL);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_spam", SPAM);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_trash", TRASH);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_contacts", CONTACTS);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_mailentry", MAIL_ENTRY);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_message", MESSAGE);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_folder", FOLDER);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tblFileDetails", MEDIA_FILES);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_search", SEARCH_HISTORY);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_calender", CALENDER);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_sms_folder", SMS_FOLDER);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_sms", SMS);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_attachment", ATTACHMENT);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_offlinesync", OFFLINE_DELETE);
		mUriMatcher.addURI("com.gardania.mail2world.claro.content.mail2worldcontentprovider", "tbl_opeartion", OPERATION_TABLE);
	}

	/**
	 * This is a helper method to create a Table with column names and column types.
	 */
	public static String createTable(String tableName, String[] columnNames, String[] columnTypes) {
		// Both arrays must be non-empty and of equal length, since column i is paired with type i.
		// For example, "t", {"_id","name"} and {"INTEGER PRIMARY KEY","TEXT"} give "CREATE TABLE t
		// (_id INTEGER PRIMARY KEY, name TEXT);". Names and types are pasted in unquoted.
		if ((tableName == null) || (columnNames == null) || (columnTypes == null) || (columnTypes.length != columnNames.length) || (columnTypes.length == 0)) {
			throw new IllegalArgumentException("Invalid parameters for creating table " + tableName);
		} else {
			StringBuilder query = new StringBuilder("CREATE TABLE ");
			query.append(tableName).append(" (");

			int size = columnNames.length;
			for (int i = 0; i < size; i++) {
				if (i > 0) {
					query.append(", ");
				}
				query.append(columnNames[i]).append(' ').append(columnTypes[i]);
			}
			query.append(");");
			return query.toString();
		}
	}

	/**
	 * This method will initialize the contents of the content provider on creation.
	 */
	@Override
	public boolean onCreate() {
		// The name and version passed here are used only by the SQLiteOpenHelper fallback. The
		// DB_PATH path opens DB_PATH + name and compares against DATABASE_VERSION directly.
		DatabaseHelper databaseHelper = new DatabaseHelper(getContext(), DATABASE_NAME, DATABASE_VERSION);
		database = databaseHelper.getWritableDatabase();
		// Returning false marks the provider as failed to load.
		return database != null;
	}

	/**
	 * This method is used for delete operation of the Database Table represented by URI.
	 * According to mUriMatcher the return value of the URI match the appropriate table name is selected and then delete operation is performed and returns
	 * the number of the rows deleted.
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {

		int rows;
		String table = null;

		// The OUTBOX, DRAFTS, SPAM and TRASH URIs are registered but have no case here, so
		// deleting through them throws IllegalArgumentException.
		switch (mUriMatcher.match(uri)) {

			case INBOX:
				table = "tbl_inbox";
				break;
			case MAIL:
				table = "tbl_mail";
				break;
			case CONTACTS:
				table = "tbl_contacts";
				break;
			case MAIL_ENTRY:
				table = "tbl_mailentry";
				break;
			case MESSAGE:
				table = "tbl_message";
				break;
			case FOLDER:
				table = "tbl_folder";
				break;
			case MEDIA_FILES:
				table = "tblFileDetails";
				break;
			case USER:
				table = "tbl_account";
				break;
			case CALENDER:
				table = "tbl_calender";
				break;
				
			
			case SEARCH_HISTORY:
				table = "tbl_search";
				break;
				

			case SMS_FOLDER:
				table = "tbl_sms_folder";
				break;

			case SMS:
				table = "tbl_sms";

				break;

			case ATTACHMENT:

				table = "tbl_attachment";
				break;

			case OFFLINE_DELETE:
				table = "tbl_offlinesync";
				break;

			case OPERATION_TABLE:
				table = "tbl_opeartion";
				break;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		rows = database.delete(table, where, whereArgs);

		// Observers are told only when at least one row was removed, so an empty delete does not
		// make cursors requery.
		if (rows > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return rows;
	}

	/**
	 * This method checks the requested operation type and returns the appropriate MIME type for that operation.
	 */
	@Override
	public String getType(Uri uri) {
		String mimeType;

		// Every type is the dir form because no registered URI addresses a single row.
		switch (mUriMatcher.match(uri)) {

			case USER:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_account";
				break;
			case INBOX:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_inbox";
				break;
			case OUTBOX:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_outbox";
				break;
			case DRAFTS:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_draft";
				break;
			case SPAM:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_spam";
				break;
			case TRASH:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_trash";
				break;
			case MAIL:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_mail";
				break;
			case CONTACTS:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_contacts";
				break;
			case MAIL_ENTRY:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_mailentry";
				break;
			case MESSAGE:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_message";
				break;
			case FOLDER:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_folder";
				break;
			case MEDIA_FILES:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tblFileDetails";
				break;
			
			case SEARCH_HISTORY:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_search";
				break;
			case CALENDER:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_calender";
				break;

			case SMS_FOLDER:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_sms_folder";
				break;
			case SMS:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_sms";
				break;
			case ATTACHMENT:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_attachement";
				break;
			case OFFLINE_DELETE:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_offlinedeletesync";
				break;
			case OPERATION_TABLE:
				mimeType = "vnd.android.cursor.dir/vnd.mail2world.tbl_opeartion";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return mimeType;
	}

	/**
	 * Insert data to the table represented by uri.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {

		String table;

		// OUTBOX, SPAM and TRASH are not accepted for insert and reach the default case.
		switch (mUriMatcher.match(uri)) {

			case USER:
				table = "tbl_account";
				break;
			case INBOX:
				table = "tbl_inbox";
				break;
			case DRAFTS:
				table = "tbl_draft";
				break;
			case MAIL:
				table = "tbl_mail";
				break;
			case CONTACTS:
				table = "tbl_contacts";
				break;
			case MAIL_ENTRY:
				table = "tbl_mailentry";
				break;
			case MESSAGE:
				table = "tbl_message";
				break;
			case FOLDER:
				table = "tbl_folder";
				break;
			case MEDIA_FILES:
				table = "tblFileDetails";
				break;
			
			case SEARCH_HISTORY:
				table = "tbl_search";
				break;
				
			case CALENDER:
				table = "tbl_calender";
				break;

			case SMS_FOLDER:
				table = "tbl_sms_folder";
				break;
			case SMS:
				table = "tbl_sms";

				break;

			case ATTACHMENT:
				table = "tbl_attachment";
				break;
			case OFFLINE_DELETE:
				table = "tbl_offlinesync";
				break;
			case OPERATION_TABLE:
				table = "tbl_opeartion";
				break;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// With CONFLICT_REPLACE, a row that hits an existing unique or primary key replaces that
		// row rather than failing.
		long rowId = database.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
		// This notifies on every call, while update and delete notify only when rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		// A batch insert stops at the first insert that returns no URI, so the new row's URI is returned.
		return ContentUris.withAppendedId(uri, rowId);
	}

	/**
	 * This method returns data from Databse table represented by uri.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (mUriMatcher.match(uri)) {
			case USER:
				qb.setTables("tbl_account");
				break;
			case INBOX:
				qb.setTables("tbl_inbox");
				break;
			case OUTBOX:
				qb.setTables("tbl_outbox");
				break;
			case DRAFTS:
				qb.setTables("tbl_draft");
				break;
			case TRASH:
				qb.setTables("tbl_trash");
				break;
			case MAIL:
				qb.setTables("tbl_mail");
				break;
			case SPAM:
				qb.setTables("tbl_spam");
				break;
			case CONTACTS:
				qb.setTables("tbl_contacts");
				break;
			case MAIL_ENTRY:
				qb.setTables("tbl_mailentry");
				break;
			case MESSAGE:
				qb.setTables("tbl_message");
				break;
			case FOLDER:
				qb.setTables("tbl_folder");
				break;
			case MEDIA_FILES:
				qb.setTables("tblFileDetails");
				break;
			case ATTACHMENT:
				qb.setTables("tbl_attachment");
				break;

		
			case SEARCH_HISTORY:
				qb.setTables("tbl_search");
				break;
				
			case CALENDER:
				qb.setTables("tbl_calender");
				break;

			case SMS_FOLDER:
				qb.setTables("tbl_sms_folder");
				break;
			case SMS:
				qb.setTables("tbl_sms");
				break;

			case OFFLINE_DELETE:
				qb.setTables("tbl_offlinesync");
				break;
			case OPERATION_TABLE:
				qb.setTables("tbl_opeartion");
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// setTables takes a single table name here, so no joins are built. The projection,
		// selection and sortOrder go to SQLite as given.
		Cursor cursor = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the URI lets this cursor see the notifyChange calls made by insert, update
		// and delete on the same URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * This method updates the columns in the Table represented by URI.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int rows;

		String table;

		// OUTBOX, DRAFTS, SPAM and TRASH are not accepted for update and reach the default case.
		switch (mUriMatcher.match(uri)) {

			case USER:
				table = "tbl_account";
				break;
			case INBOX:
				table = "tbl_inbox";
				break;
			case MAIL:
				table = "tbl_mail";
				break;
			case CONTACTS:
				table = "tbl_contacts";
				break;
			case MAIL_ENTRY:
				table = "tbl_mailentry";
				break;
			case MESSAGE:
				table = "tbl_message";
				break;
			case FOLDER:
				table = "tbl_folder";
				break;
			case MEDIA_FILES:
				table = "tblFileDetails";
				break;
			
			case SEARCH_HISTORY:
				table = "tbl_search";
				break;
			case CALENDER:
				table = "tbl_calender";
				break;

			case SMS_FOLDER:
				table = "tbl_sms_folder";
				break;
			case SMS:
				table = "tbl_sms";
				break;
			case ATTACHMENT:

				table = "tbl_attachment";
				break;

			case OFFLINE_DELETE:
				table = "tbl_offlinesync";
				break;
			case OPERATION_TABLE:
				table = "tbl_opeartion";
				break;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		rows = database.update(table, values, where, whereArgs);

		// As in delete, nothing is notified when the where clause matches no rows.
		if (rows > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return rows;
	}

	/**
	 * This is a helper class for creating Database.
	 */
	public static class DatabaseHelper {

		/**
		 * Context used to reach the content resolver.
		 */
		Context context;
		/**
		 * This is assigned once in the constructor and shared by every caller of
		 * getWritableDatabase.
		 */
		public SQLiteDatabase database;

		public DatabaseHelper(Context context, String name, int version) {
			this.context = context;

			File folder = new File(DB_PATH);
			boolean success = folder.exists() && folder.isDirectory();
			// mkdir creates only the last directory of the path, so this fails unless the parent
			// already exists.
			if (!success) {
				success = folder.mkdir();
			}
			if (success && folder.canWrite()) {
				try {
					database = SQLiteDatabase.openDatabase(DB_PATH + name, null, SQLiteDatabase.CREATE_IF_NECESSARY);
					// A fresh file made by CREATE_IF_NECESSARY reports version 0. createAllTables
					// already builds every table of the current schema, so that path needs no
					// upgrade step.
					if (database.getVersion() == 0) {// Creating database for the first time.
						onCreate(database);
					} else if (database.getVersion() < DATABASE_VERSION) {// Upgrading the database to new version.
						database.setVersion(DATABASE_VERSION);
						onUpgrade(database, database.getVersion(), DATABASE_VERSION);
					}
					// Stamping the version on every open means the next open sees a non-zero,
					// current version and skips both creation and upgrade.
					database.setVersion(DATABASE_VERSION);
				} catch (SQLException et) {
					// If opening the file under DB_PATH throws, the database is opened through
					// SQLiteOpenHelper instead. It lives in the app's default database directory,
					// so the data is not shared with the DB_PATH file. The callbacks route back to
					// this helper, so both paths build the same schema.
					database = new SQLiteOpenHelper(context, name, null, version) {
						@Override
						public void onCreate(SQLiteDatabase db) {
							DatabaseHelper.this.onCreate(db);
						}

						@Override
						public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
							DatabaseHelper.this.onUpgrade(db, oldVersion, newVersion);
						}
					}.getWritableDatabase();
				}
			} else {
				// Database folder not usable: fall back to the default database location.
				database = new SQLiteOpenHelper(context, name, null, version) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						DatabaseHelper.this.onCreate(db);
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
						DatabaseHelper.this.onUpgrade(db, oldVersion, newVersion);
					}
				}.getWritableDatabase();
			}
		}

		/**
		 * This method creates a Database when the application is first installed in device and method creates all the tables initially used for saving the
		 * data.
		 */
		public void onCreate(SQLiteDatabase database) {
			createAllTables(database);
		}

		private void dropAllTables(SQLiteDatabase database) {
			database.execSQL("DROP TABLE IF EXISTS tbl_account");
			database.execSQL("DROP TABLE IF EXISTS tbl_draft");
			database.execSQL("DROP TABLE IF EXISTS tbl_inbox");
			database.execSQL("DROP TABLE IF EXISTS tbl_mail");
			database.execSQL("DROP TABLE IF EXISTS tbl_outbox");
			database.execSQL("DROP TABLE IF EXISTS tbl_spam");
			database.execSQL("DROP TABLE IF EXISTS tbl_trash");
			database.execSQL("DROP TABLE IF EXISTS tbl_contacts");
			database.execSQL("DROP TABLE IF EXISTS tbl_mailentry");
			database.execSQL("DROP TABLE IF EXISTS tbl_message");
			database.execSQL("DROP TABLE IF EXISTS tbl_folder");
			database.execSQL("DROP TABLE IF EXISTS tblFileDetails");
			database.execSQL("DROP TABLE IF EXISTS tbl_search");
			database.execSQL("DROP TABLE IF EXISTS tbl_calender");
			database.execSQL("DROP TABLE IF EXISTS tbl_sms_folder");
			database.execSQL("DROP TABLE IF EXISTS tbl_sms");
			database.execSQL("DROP TABLE IF EXISTS tbl_offlinesync");
			database.execSQL("DROP TABLE IF EXISTS tbl_opeartion");

		}

		/**
		 * Helper method to create all the tables initially used in the application.
		 */
		private void createAllTables(SQLiteDatabase database) {
			// This runs on a fresh database, so plain CREATE TABLE is enough. Running it against
			// an existing file would fail on the first table that already exists.
			database.execSQL(createTable("tbl_account", AccountTable.COLUMNS, AccountTable.TYPES));
			database.execSQL(createTable("tbl_draft", DraftTable.COLUMNS, DraftTable.TYPES));
			database.execSQL(createTable("tbl_inbox", InboxTable.COLUMNS, InboxTable.TYPES));
			database.execSQL(createTable("tbl_mail", MailTable.COLUMNS, MailTable.TYPES));
			database.execSQL(createTable("tbl_outbox", OutboxTable.COLUMNS, OutboxTable.TYPES));
			database.execSQL(createTable("tbl_spam", SpamTable.COLUMNS, SpamTable.TYPES));
			database.execSQL(createTable("tbl_trash", TrashTable.COLUMNS, TrashTable.TYPES));
			database.execSQL(createTable("tbl_contacts", ContactsTable.COLUMNS, ContactsTable.TYPES));
			database.execSQL(createTable("tbl_mailentry", MailEntryTable.COLUMNS, MailEntryTable.TYPES));
			database.execSQL(createTable("tbl_message", MessageTable.COLUMNS, MessageTable.TYPES));
			database.execSQL(createTable("tbl_folder", FolderTable.COLUMNS, FolderTable.TYPES));
			database.execSQL(createTable("tblFileDetails", MediaFileTable.COLUMNS, MediaFileTable.TYPES));
			database.execSQL(createTable("tbl_search", SearhHistoryTable.COLUMNS, SearhHistoryTable.TYPES));
			database.execSQL(createTable("tbl_calender", CalenderTable.COLUMNS, CalenderTable.TYPES));
			database.execSQL(createTable("tbl_sms_folder", SMSFolderTable.COLUMNS, SMSFolderTable.TYPES));
			database.execSQL(createTable("tbl_sms", SMSTable.COLUMNS, SMSTable.TYPES));
			database.execSQL(createTable("tbl_attachment", AttachmentTable.COLUMNS, AttachmentTable.TYPES));
			database.execSQL(createTable("tbl_offlinesync", OfflineSyncTable.COLUMNS, OfflineSyncTable.TYPES));
			database.execSQL(createTable("tbl_opeartion", OperationTable.COLUMNS, OperationTable.TYPES));
		}

		/** helper method to create table given the table name, the column names and column types. */
		private String createTable(String name, String[] columns, String[] columnTypes) {
			if ((name == null) || (columns == null) || (columnTypes == null) || (columnTypes.length != columns.length) || (columnTypes.length == 0)) {
				throw new IllegalArgumentException("Invalid parameters for creating table " + name);
			}
			StringBuilder stringBuilder = new StringBuilder("CREATE TABLE ");
			stringBuilder.append(name).append(" (");

			for (int i = 0, n = columns.length; i < n; i++) {
				if (i > 0) {
					stringBuilder.append(", ");
				}
				stringBuilder.append(columns[i]).append(' ').append(columnTypes[i]);
			}
			stringBuilder.append(");");
			return stringBuilder.toString();
		}

		/**
		 * Method for upgrading the Database. Each new database version number gets its own case in the switch, creating the tables added in that
		 * version.
		 */
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Only newVersion picks the step and oldVersion is never read. Any DATABASE_VERSION
			// without a case here throws IllegalStateException on open, so raising the version
			// needs a new case.
			switch (newVersion) {
				case 3:
					Log.d("TAG", "Adding Symphony Table");
					// An upgrade to version 3 creates only these two tables. Every other table is
					// expected to exist already in the older file.
					database.execSQL(createTable("tbl_offlinesync", OfflineSyncTable.COLUMNS, OfflineSyncTable.TYPES));
					database.execSQL(createTable("tbl_opeartion", OperationTable.COLUMNS, OperationTable.TYPES));
					break;
				default:
					throw new IllegalStateException("onUpgrade() with unknown newVersion" + newVersion);
			}
		}

		/**
		 * Stores all calendar events of the Vector into the database with a single call to the content resolver. The ContentProviderOperations are
		 * queued and only committed in a batch.
		 * 
		 * @param vecCalendar
		 *            a vector with calendar.
		 */

		public void insertAllValuesCal(Vector<CalenderEventDao> vecCalendar) {
			// A null vector throws NullPointerException in this loop. An empty one produces an
			// empty batch.
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (CalenderEventDao calenderEventDao : vecCalendar) {
				ContentProviderOperation contentProviderOperation = ContentProviderOperation.newInsert(CalenderTable.getContentUri())
						.withValues(CalendarService.getValues(calenderEventDao)).withYieldAllowed(true).build();
				operations.add(contentProviderOperation);
			}

			try {
				// The batch goes through the content resolver, so each row passes through insert()
				// above with its replace-on-conflict rule and change notification.
				context.getContentResolver().applyBatch("com.gardania.mail2world.claro.content.mail2worldcontentprovider", operations);
			} catch (RemoteException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesCal1");
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesCal2");
				e.printStackTrace();
			}
		}

		/**
		 * Stores all contacts of the Vector into the database with a single call to the content resolver. The ContentProviderOperations are queued
		 * and only committed in a batch.
		 * 
		 * @param vecContacts
		 *            a vector with Contacts.
		 */
		public void insertAllValuesContacts(Vector<ContactDO> vecContacts) {
			// A null vector throws NullPointerException here. An empty one sends an empty batch.
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (ContactDO contactDO : vecContacts) {
				ContentProviderOperation contentProviderOperation = ContentProviderOperation.newInsert(ContactsTable.getContentUri())
						.withValues(ContactService.getValues(contactDO)).withYieldAllowed(true).build();
				operations.add(contentProviderOperation);
			}

			try {
				context.getContentResolver().applyBatch("com.gardania.mail2world.claro.content.mail2worldcontentprovider", operations);
			} catch (RemoteException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesContacts1");
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesContacts2");
				e.printStackTrace();
			}
		}

		/**
		 * Stores all sms of the Vector into the database with a single call to the content resolver. The ContentProviderOperations are queued and
		 * only committed in a batch.
		 * 
		 * @param vecAllSmsFromDB
		 *            a vector with sms.
		 */
		public void insertAllValuesSms(Vector<SmsDao> vecAllSmsFromDB) {
			// A null vector throws NullPointerException here. An empty one sends an empty batch.
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (SmsDao smsDao : vecAllSmsFromDB) {
				ContentProviderOperation contentProviderOperation = ContentProviderOperation.newInsert(SMSTable.getContentUri())
						.withValues(SmsService.getValues(smsDao)).withYieldAllowed(true).build();
				operations.add(contentProviderOperation);
			}

			try {
				context.getContentResolver().applyBatch("com.gardania.mail2world.claro.content.mail2worldcontentprovider", operations);
			} catch (RemoteException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesSms1");
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesSms2");
				e.printStackTrace();
			}
		}

		/**
		 * Search entries are batched the same way as calendar events, contacts and SMS, through
		 * the provider's insert().
		 */
		public void insertAllValuesSearch(Vector<SearchDO> vecSearchDO) {
			// A null vector throws NullPointerException here. An empty one sends an empty batch.
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (SearchDO searchDO : vecSearchDO) {
				ContentProviderOperation contentProviderOperation = ContentProviderOperation.newInsert(SearhHistoryTable.getContentUri())
						.withValues(SearchHistoryBL.getValues(searchDO)).withYieldAllowed(true).build();
				operations.add(contentProviderOperation);
			}

			try {
				context.getContentResolver().applyBatch("com.gardania.mail2world.claro.content.mail2worldcontentprovider", operations);
			} catch (RemoteException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesSearch1");
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				Tools.errorReport(e, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "insertAllValuesSearch2");
				e.printStackTrace();
			}
		}

		/**
		 * This returns the connection opened in the constructor, whichever path opened it. It does
		 * not open a new one.
		 */
		public SQLiteDatabase getWritableDatabase() {
			return database;
		}

	}

}
