package com.gardania.mail2world.businesslayer;

/**
 * A server call that failed: the server was unreachable or its answer could not be used.
 */
public class BLError {

	public BLMethods methodName;
	public String errorMessage;

	public BLError(BLMethods methodName, String errorMessage) {
		this.methodName = methodName;
		this.errorMessage = errorMessage;
	}
}
