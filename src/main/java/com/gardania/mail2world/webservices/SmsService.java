/*
 * Builds one tbl_sms row from an SmsDao. The keys are SMSTable's columns except _id, which the
 * table's AUTOINCREMENT assigns.
 */
package com.gardania.mail2world.webservices;

import android.content.ContentValues;

import com.gardania.mail2world.dao.SmsDao;

/**
 * Turns an SMS into its row of tbl_sms.
 */
public class SmsService {

	public static ContentValues getValues(SmsDao smsDao) {
		ContentValues values = new ContentValues();
		values.put("sms_id", smsDao.smsId);
		values.put("address", smsDao.address);
		values.put("body", smsDao.body);
		values.put("date", smsDao.date);
		return values;
	}
}
