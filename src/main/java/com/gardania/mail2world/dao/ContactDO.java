package com.gardania.mail2world.dao;

/**
 * A contact as tbl_contacts stores it.
 */
public class ContactDO {
	public String contactId;
	public String name;
	public String email;
	public String phone;
}
