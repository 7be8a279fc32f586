/*
 * Drives the login screen through Robolectric against a local HTTP server started from
 * stubs/mailserver.txt, with Constants.SERVER_URL pointed at its port. Each test launches the app
 * through its launch intent, types into the fields and clicks. ServerCall answers from a
 * background thread and posts back to the main looper, so the tests then poll with waitFor. setUp
 * resets the static state in Constants, which outlives a single test in the same process.
 */
package com.gardania.mail2world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.gardania.mail2world.claro.InboxMail;
import com.gardania.mail2world.claro.R;
import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.common.Mail2WorldPrefrences;
import com.gardania.mail2world.content.FolderTable;
import com.gardania.mail2world.content.InboxTable;
import com.gardania.mail2world.dao.PersonDO;
import com.gardania.mail2world.webservices.GetMailsIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.MailServer;

/**
 * The login screen's jobs, run against the mail-server stand-in as the launcher starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private MailServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		// The port actually in use is read back with getPort on the next line rather than assumed.
		server = new MailServer(Paths.get("stubs", "mailserver.txt"), 0);
		// Every ServerCall prefixes its path with this static, so all of the app's calls go to
		// this test's server. The trailing slash is needed because paths are appended without one.
		Constants.SERVER_URL = "http://localhost:" + server.getPort() + "/";
		// Clearing these statics keeps a token or contact list left by an earlier test from
		// satisfying this test's checks.
		Constants.TOKEN = "";
		Constants.contactList = null;
		Constants.arrPersonDOs = null;
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Running in tearDown, the stop happens even when an assertion failed mid-test.
		server.stop();
	}

	/** Starts the launcher activity of the app, as the home screen does. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names whichever activity the manifest marks as the launcher, so the
		// test enters the app the way the home screen does.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() runs create, start and resume, so the returned activity is on screen and its
		// views can be clicked.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Only fills the fields and clicks. The outcome arrives later, so callers follow with waitFor.
	 */
	static void signIn(Activity activity, String userName, String password) {
		((EditText) activity.findViewById(R.id.etUserName)).setText(userName);
		((EditText) activity.findViewById(R.id.tvPassword)).setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 15000 ms, and the loop sleeps 10 ms between checks, so a wait runs for
		// about 1500 rounds at most.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// idle() runs whatever ServerCall has posted to the main looper, so the listener calls
			// happen here and the condition can turn true.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Once the deadline passes, the test fails with "timed out" instead of looping
			// forever.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	private Activity signInAsAnna(final Activity activity) throws Exception {
		signIn(activity, "anna@claro.com", "secret");
		// Sign in counts as done only when the screen is finishing and one contact from each
		// address book is in the list, so the wait covers both downloads.
		waitFor(() -> activity.isFinishing() && Constants.contactList != null && Constants.contactList.contains("Dora Lee\n<dora@mail.com>")
				&& Constants.contactList.contains("Eve Ray\n<eve@mail.com>"));
		return activity;
	}

	/** The view an activity set as its content. */
	static View contentView(Activity activity) {
		// android.R.id.content is the frame holding what setContentView set. Its child 0 is that
		// view, for example the WebView of ApplicationBrowzer or the ListView of InboxMail.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private int rows(android.net.Uri uri) {
		// A null projection and selection count every row of the table.
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void signInStoresTokenContactsAndFoldersAndOpensInbox() throws Exception {
		Activity activity = signInAsAnna(launch());

		// The intent started on success must target InboxMail.
		assertEquals(InboxMail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Constants.TOKEN.isEmpty());
		// The stored token must equal the one in memory, because GetMailsIntentService reads the
		// stored one.
		assertEquals(Constants.TOKEN, Mail2WorldPrefrences.getToken(context));
		assertTrue(server.registrations.containsKey("anna@claro.com"));
		assertTrue(Mail2WorldPrefrences.getKeyValueBoolean(context, "mobile_email", false));
		// Three rows mean each folder the server listed became a row of tbl_folder.
		assertEquals(3, rows(FolderTable.getContentUri()));
		// Bob is in both address books with the same home address: he is listed once for it.
		assertEquals(4, Constants.contactList.size());
		assertEquals(1, Collections.frequency(Constants.contactList, "Bob Smith\n<bob@home.com>"));
		// The persons hold the same four contacts, and the shared home address appears among them
		// once.
		assertEquals(4, Constants.arrPersonDOs.size());
		int bobHome = 0;
		for (PersonDO person : Constants.arrPersonDOs) {
			bobHome += person.getEmail().equals("bob@home.com") ? 1 : 0;
		}
		assertEquals(1, bobHome);
	}

	@Test
	public void newMailsAreDownloadedEveryFifteenMinutes() throws Exception {
		signInAsAnna(launch());
		// This is the alarm sign in scheduled; its repeat interval must be AlarmManager's fifteen
		// minutes.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
		// The PendingIntent's saved intent shows which component the alarm wakes.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(GetMailsIntentService.class.getName(), intent.getComponent().getClassName());

		Robolectric.buildIntentService(GetMailsIntentService.class, intent).handleIntent();
		assertEquals(2, rows(InboxTable.getContentUri()));
		// The second run fetches the same two mails, and the count stays at 2 rather than reaching
		// 4, because mail_id is UNIQUE in tbl_inbox.
		Robolectric.buildIntentService(GetMailsIntentService.class, intent).handleIntent();
		assertEquals(2, rows(InboxTable.getContentUri()));

		// The adapter wraps a cursor over tbl_inbox, so its count equals the rows just stored.
		ListView list = (ListView) contentView(Robolectric.buildActivity(InboxMail.class).setup().get());
		assertEquals(2, list.getAdapter().getCount());

		context.getContentResolver().delete(InboxTable.getContentUri(), null, null);
		// For a token it never issued, the server answers 401 and ServerCall.get returns null. The
		// service then stores nothing, so the emptied table stays at 0 rows.
		Mail2WorldPrefrences.storeToken(context, "unknown");
		Robolectric.buildIntentService(GetMailsIntentService.class, intent).handleIntent();
		assertEquals(0, rows(InboxTable.getContentUri()));
	}

	@Test
	public void rememberMeTogglesAndFillsCredentialsNextTime() throws Exception {
		Activity activity = launch();
		View box = activity.findViewById(R.id.llRememberme);
		// The box starts checked; getCreatedFromResId tells which drawable the background was made
		// from.
		assertEquals(R.drawable.checked, shadowOf(activity.findViewById(R.id.ivRememberme).getBackground()).getCreatedFromResId());
		box.performClick();
		// The tag is "0" when unchecked and "1" when checked.
		assertEquals("0", box.getTag());
		assertEquals(R.drawable.unchecked, shadowOf(activity.findViewById(R.id.ivRememberme).getBackground()).getCreatedFromResId());
		signInAsAnna(activity);
		// Signing in with remember-me off leaves the user name empty on the next launch.
		assertEquals("", ((EditText) launch().findViewById(R.id.etUserName)).getText().toString());

		activity = launch();
		box = activity.findViewById(R.id.llRememberme);
		// Each click flips the state, so two clicks bring it back to checked.
		box.performClick();
		box.performClick();
		assertEquals("1", box.getTag());
		assertEquals(R.drawable.checked, shadowOf(activity.findViewById(R.id.ivRememberme).getBackground()).getCreatedFromResId());
		signInAsAnna(activity);
		Activity next = launch();
		// Signing in with remember-me on fills both fields on the next launch.
		assertEquals("anna@claro.com", ((EditText) next.findViewById(R.id.etUserName)).getText().toString());
		assertEquals("secret", ((EditText) next.findViewById(R.id.tvPassword)).getText().toString());
	}

	/**
	 * Checks that clicking the view starts ApplicationBrowzer with the given link extra. It then
	 * runs that intent and checks that the WebView loaded SERVER_URL followed by the link; for
	 * example "register" loads SERVER_URL + "register".
	 */
	private void assertOpensPage(int viewId, String link) throws Exception {
		Activity activity = launch();
		activity.findViewById(viewId).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplicationBrowzer.class.getName(), intent.getComponent().getClassName());
		assertEquals(link, intent.getStringExtra("link"));
		Activity browser = Robolectric.buildActivity(ApplicationBrowzer.class, intent).setup().get();
		assertEquals(Constants.SERVER_URL + link, shadowOf((WebView) contentView(browser)).getLastLoadedUrl());
	}

	@Test
	public void signUpOpensRegisterPage() throws Exception {
		assertOpensPage(R.id.btnAdd, "register");
	}

	@Test
	public void forgotPasswordOpensForgotPage() throws Exception {
		assertOpensPage(R.id.tvForgotPassword, "forgot");
	}

	/** Signs in and waits for the toast; the screen stays open. */
	private void assertRefused(Activity activity, String userName, String password, int message) throws Exception {
		// Resetting first lets waitFor tell this attempt's toast from one shown by an earlier
		// call.
		ShadowToast.reset();
		signIn(activity, userName, password);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
		// No started activity and a screen that is not finishing together mean the screen stayed
		// open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void signInIsRefusedBeforeTheServer() throws Exception {
		Activity activity = launch();
		// An empty user name or password, and a user name without a domain, are each refused with
		// their own message.
		assertRefused(activity, "", "secret", R.string.enter_uname_pass);
		assertRefused(activity, "anna@claro.com", "", R.string.enter_uname_pass);
		assertRefused(activity, "anna", "secret", R.string.enter_valid_email);
		// With no active network, the connectivity message is shown.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertRefused(activity, "anna@claro.com", "secret", R.string.internet_message_availability);
	}

	@Test
	public void signInIsRefusedByTheServer() throws Exception {
		Activity activity = launch();
		// A wrong password and an account without mobile permission get different messages.
		assertRefused(activity, "anna@claro.com", "wrong", R.string.use_pass_invalid);
		assertRefused(activity, "carl@claro.com", "letmein", R.string.no_permission);
		// With the server's tokenLifetime at 0, sign in ends in the invalid-credentials message
		// rather than opening the inbox.
		server.tokenLifetime = 0;
		assertRefused(activity, "anna@claro.com", "secret", R.string.use_pass_invalid);
		// With the server stopped, the connection fails, ServerCall calls onDataRetreivalFailed,
		// and the screen shows the common error message.
		server.stop();
		assertRefused(activity, "anna@claro.com", "secret", R.string.common_error_message);
	}
}
