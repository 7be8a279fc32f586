package com.gardania.mail2world.util;

import android.util.Log;

import com.gardania.mail2world.Mail2WorldApplication;
import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.dao.EmailContactsDO;
import com.gardania.mail2world.dao.Entry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Helpers shared across the application.
 */
public class Tools {

	/**
	 * Logs an error with the class and method it happened in.
	 */
	public static void errorReport(Exception exception, String type, String className, String methodName) {
		Log.e(className, type + " in " + methodName, exception);
	}

	/**
	 * Reads an address book that LoginBL saved to the app file fileName: a contact a line, as "first,last,homeemail,homeemail2,workemail". A line
	 * with fewer fields is skipped; a missing file gives no entries.
	 */
	public static EmailContactsDO parseEmailContact(String fileName) {
		EmailContactsDO emailContactsDO = new EmailContactsDO();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(Mail2WorldApplication.mContext.openFileInput(fileName), "UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					String[] fields = line.split(",", -1);
					if (fields.length >= 5) {
						Entry entry = new Entry();
						entry.first = fields[0].trim();
						entry.last = fields[1].trim();
						entry.homeemail = fields[2].trim();
						entry.homeemail2 = fields[3].trim();
						entry.workemail = fields[4].trim();
						emailContactsDO.vecEntries.add(entry);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException exception) {
			errorReport(exception, Constants.IN_APP_EXCEPTION, "Tools", "parseEmailContact");
		}
		return emailContactsDO;
	}
}
