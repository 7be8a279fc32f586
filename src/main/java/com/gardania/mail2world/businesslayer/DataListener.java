package com.gardania.mail2world.businesslayer;

/**
 * Receives the answers of the server calls, on the main thread.
 */
public interface DataListener {

	void onDataRetreived(BLData blResponse);

	void onDataRetreivalFailed(BLError blErrorResponse);
}
