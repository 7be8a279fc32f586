package com.gardania.mail2world;

import android.app.Application;
import android.content.Context;

/**
 * The application object: it keeps the application context for the classes that have no other.
 */
public class Mail2WorldApplication extends Application {

	public static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}
}
