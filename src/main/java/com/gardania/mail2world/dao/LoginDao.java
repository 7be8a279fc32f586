package com.gardania.mail2world.dao;

/**
 * The server's answer to a sign in.
 */
public class LoginDao {
	public boolean isSuccessLogin;
	public String token;
}
