package com.gardania.mail2world.dao;

/**
 * A contact with one e-mail address.
 */
public class PersonDO {
	private String first, last, email;

	public PersonDO(String first, String last, String email) {
		this.first = first;
		this.last = last;
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
