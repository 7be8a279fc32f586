package com.gardania.mail2world.dao;

/**
 * One contact of an address book; a field the book leaves out is an empty string.
 */
public class Entry {
	public String first = "";
	public String last = "";
	public String homeemail = "";
	public String homeemail2 = "";
	public String workemail = "";
}
