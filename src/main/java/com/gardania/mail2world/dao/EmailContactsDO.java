package com.gardania.mail2world.dao;

import java.util.Vector;

/**
 * The contacts of one address book.
 */
public class EmailContactsDO {
	public Vector<Entry> vecEntries = new Vector<Entry>();
}
