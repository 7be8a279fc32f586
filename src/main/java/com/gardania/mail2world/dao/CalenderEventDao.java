package com.gardania.mail2world.dao;

/**
 * A calendar event as tbl_calender stores it.
 */
public class CalenderEventDao {
	public String eventId;
	public String title;
	public long startTime;
	public long endTime;
}
