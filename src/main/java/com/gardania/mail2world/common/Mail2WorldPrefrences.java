/*
 * Every setting goes to the same private SharedPreferences file, opened through get. The named
 * methods for the token, remember-me and logout pass through storeKeyValue and
 * storeKeyValueBoolean, so a flag written by a named method can also be read with
 * getKeyValueBoolean and the same key. Writes use apply, so a later read in the same process
 * already sees the new value.
 */
package com.gardania.mail2world.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's stored settings, kept in one SharedPreferences file.
 */
public class Mail2WorldPrefrences {

	/**
	 * This is the name of the single preferences file; renaming it would leave values stored under
	 * the old name unread.
	 */
	private static final String PREFERENCES = "mail2world";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void storeToken(Context context, String token) {
		storeKeyValue(context, "token", token);
	}

	/**
	 * An empty string means no token has been stored yet.
	 */
	public static String getToken(Context context) {
		return get(context).getString("token", "");
	}

	public static void storeRememberMe(Context context, boolean rememberMe) {
		storeKeyValueBoolean(context, "remember_me", rememberMe);
	}

	public static boolean getRememberMe(Context context) {
		return getKeyValueBoolean(context, "remember_me", false);
	}

	/**
	 * Both keys go into one editor and one apply, so the login name and the password are written
	 * together.
	 */
	public static void storeCredentials(Context context, String loginName, String password) {
		get(context).edit().putString("login_name", loginName).putString("password", password).apply();
	}

	public static String getLoginName(Context context) {
		return get(context).getString("login_name", "");
	}

	public static String getPassword(Context context) {
		return get(context).getString("password", "");
	}

	/**
	 * The id that Google's push service gave this device; empty when none was given.
	 */
	public static String getGcmId(Context context) {
		return get(context).getString("gcm_id", "");
	}

	public static void storeLogout(Context context, boolean logout) {
		storeKeyValueBoolean(context, "logout", logout);
	}

	public static void storeKeyValue(Context context, String key, String value) {
		get(context).edit().putString(key, value).apply();
	}

	public static void storeKeyValueBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * The caller's default is returned when the key was never written; getRememberMe passes false.
	 */
	public static boolean getKeyValueBoolean(Context context, String key, boolean defaultValue) {
		return get(context).getBoolean(key, defaultValue);
	}
}
