/*
 * Builds one tbl_contacts row from a ContactDO. Each key is a ContactsTable column except _id,
 * which the table's AUTOINCREMENT assigns.
 */
package com.gardania.mail2world.webservices;

import android.content.ContentValues;

import com.gardania.mail2world.dao.ContactDO;

/**
 * Turns a contact into its row of tbl_contacts.
 */
public class ContactService {

	public static ContentValues getValues(ContactDO contactDO) {
		ContentValues values = new ContentValues();
		values.put("contact_id", contactDO.contactId);
		values.put("name", contactDO.name);
		values.put("email", contactDO.email);
		values.put("phone", contactDO.phone);
		return values;
	}
}
