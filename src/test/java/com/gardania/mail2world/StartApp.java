/*
 * Drives the app from sign-in to inbox under Robolectric and prints the visible text of each
 * screen it reaches. start prints the login screen and stops there unless a user is given.
 * Otherwise it signs in and waits for the login activity to finish or for a toast. It then takes
 * the alarm that sign-in scheduled, delivers its intent to the download service once, and opens
 * the inbox with the intent the login screen started. The two print methods walk a view tree
 * depth-first.
 */
package com.gardania.mail2world;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.mail2world.claro.InboxMail;
import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.common.Mail2WorldPrefrences;
import com.gardania.mail2world.webservices.GetMailsIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, as the launcher does, against the server that -Dmail2world.server names, and prints what it
 * shows. With -Dmail2world.user and -Dmail2world.password it signs in, then runs the 15-minute mail download once as its alarm would. Not part of
 * the test suite: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static void print(String title, View view) {
		System.out.println("== " + title);
		print(view);
	}

	/**
	 * Only TextViews that are shown are printed, which includes their subclasses, each tagged with
	 * its simple class name; children are visited whether or not the parent printed.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		// The instanceof test sits in the loop condition so that the cast is never reached for a
		// plain View, which then has no children to visit.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}

	@Test
	public void start() throws Exception {
		System.out.println("Mail server: " + Constants.SERVER_URL);
		final Activity login = LoginActivityTest.launch();
		print(login.getClass().getSimpleName(), login.getWindow().getDecorView());
		String user = System.getProperty("mail2world.user");
		// Without the mail2world.user property the run ends after the login screen.
		if (user == null) {
			return;
		}
		// A missing password property is sent as an empty password.
		LoginActivityTest.signIn(login, user, System.getProperty("mail2world.password", ""));
		try {
			// Success finishes the login activity, and a refusal shows a toast, so either one ends
			// the wait; an AssertionError from waitFor is treated as the server never answering.
			LoginActivityTest.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		} catch (AssertionError timedOut) {
			System.out.println("No answer from the server.");
			return;
		}
		// A login that is still open means the wait ended on a toast, whose text is printed as the
		// reason.
		if (!login.isFinishing()) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		// The intent the login started is kept so that the inbox is launched exactly as the app
		// launched it.
		Intent next = shadowOf(login).getNextStartedActivity();
		System.out.println("Signed in, token " + Mail2WorldPrefrences.getToken(login) + "; opened " + next.getComponent().getShortClassName());
		AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		// The interval is in milliseconds, so 900000 ms divided by 60000 prints 15 minutes.
		System.out.println("Mail download repeats every " + alarm.getIntervalMs() / 60000 + " minutes; running it once now.");
		// The intent saved in the alarm's pending intent is handed straight to the service, so the
		// download runs now and synchronously instead of waiting for the alarm.
		Robolectric.buildIntentService(GetMailsIntentService.class, shadowOf(alarm.operation).getSavedIntent()).handleIntent();
		Activity inbox = Robolectric.buildActivity(InboxMail.class, next).setup().get();
		ListView list = (ListView) LoginActivityTest.contentView(inbox);
		// populateItems makes the ListView build its item views; without it the list has no
		// children for print to walk.
		shadowOf(list).populateItems();
		print("InboxMail (" + list.getAdapter().getCount() + " mails)", list);
	}
}
