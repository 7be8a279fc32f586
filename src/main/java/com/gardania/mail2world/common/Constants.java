package com.gardania.mail2world.common;

import android.graphics.Typeface;

import com.gardania.mail2world.dao.PersonDO;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Values shared across the application.
 */
public class Constants {

	/**
	 * The mail server's address, ending in "/". It is read from the system property "mail2world.server", so a run or a test points it at the server
	 * on this machine.
	 */
	public static String SERVER_URL = System.getProperty("mail2world.server", "http://localhost:8080/");

	/** The token the server issued at sign in; every later call sends it. */
	public static String TOKEN = "";
	public static boolean isLogout = true;

	public static final String IN_APP_EXCEPTION = "InAppException";

	/** The app files that the two address books are downloaded to. */
	public static final String CONTACT_SERVER_1_FILE_NAME = "contacts_server_1.csv";
	public static final String CONTACT_SERVER_2_FILE_NAME = "contacts_server_2.csv";

	/** The signed-in user's contacts, as "Name\n<address>" lines and as persons. */
	public static ArrayList<String> contactList;
	public static Vector<PersonDO> arrPersonDOs;

	public static final Typeface ROBOTO = Typeface.DEFAULT;
	public static final Typeface ROBOTO_Bold = Typeface.DEFAULT_BOLD;
}
