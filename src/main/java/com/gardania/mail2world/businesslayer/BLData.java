package com.gardania.mail2world.businesslayer;

/**
 * The answer of a server call: its data, or isTokenExpire when the server refused the token.
 */
public class BLData {

	private BLMethods methodName;
	public Object data;
	public boolean isTokenExpire;

	public BLData(BLMethods methodName) {
		this.methodName = methodName;
	}

	public BLMethods getMethodName() {
		return methodName;
	}

	public Object getData() {
		return data;
	}
}
