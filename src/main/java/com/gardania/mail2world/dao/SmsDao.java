package com.gardania.mail2world.dao;

/**
 * An SMS as tbl_sms stores it.
 */
public class SmsDao {
	public String smsId;
	public String address;
	public String body;
	public long date;
}
