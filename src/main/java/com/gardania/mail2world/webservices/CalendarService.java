/*
 * Builds one tbl_calender row from a CalenderEventDao. The keys are CalenderTable's columns except
 * _id, which the AUTOINCREMENT key assigns itself.
 */
package com.gardania.mail2world.webservices;

import android.content.ContentValues;

import com.gardania.mail2world.dao.CalenderEventDao;

/**
 * Turns a calendar event into its row of tbl_calender.
 */
public class CalendarService {

	public static ContentValues getValues(CalenderEventDao calenderEventDao) {
		ContentValues values = new ContentValues();
		values.put("event_id", calenderEventDao.eventId);
		values.put("title", calenderEventDao.title);
		// The long times fill the INTEGER columns.
		values.put("start_time", calenderEventDao.startTime);
		values.put("end_time", calenderEventDao.endTime);
		return values;
	}
}
