package com.gardania.mail2world.webservices;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.gardania.mail2world.businesslayer.BLData;
import com.gardania.mail2world.businesslayer.BLError;
import com.gardania.mail2world.businesslayer.BLMethods;
import com.gardania.mail2world.businesslayer.DataListener;
import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.util.Tools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The call to the mail server: a plain HTTP GET of a path under Constants.SERVER_URL. The server answers 401 to a token that is expired or that it
 * never issued.
 */
public class ServerCall {

	/**
	 * Turns the server's answer into the data handed to the listener. It runs off the main thread.
	 */
	public interface Parser {
		Object parse(String answer) throws Exception;
	}

	/**
	 * Sends the path, with its query, to the server and returns its answer, or null when the server refused the token.
	 * 
	 * @throws IOException
	 *             when the server can't be reached or answers with an error.
	 */
	public static String get(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SERVER_URL + path).openConnection();
		try {
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				return null;
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("The server answered " + code + " to " + path);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1;) {
				answer.write(buffer, 0, read);
			}
			in.close();
			return answer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Calls the server off the main thread, then calls the listener back on the main thread: with the parsed answer, with isTokenExpire set when the
	 * token was refused, or with the failure.
	 */
	public static void request(final BLMethods method, final String path, final Parser parser, final DataListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				final BLData blData = new BLData(method);
				try {
					String answer = get(path);
					if (answer == null) {
						blData.isTokenExpire = true;
					} else {
						blData.data = parser.parse(answer);
					}
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							listener.onDataRetreived(blData);
						}
					});
				} catch (final Exception exception) {
					Tools.errorReport(exception, Constants.IN_APP_EXCEPTION, "ServerCall", method.name());
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							listener.onDataRetreivalFailed(new BLError(method, exception.getMessage()));
						}
					});
				}
			}
		}).start();
	}

	/**
	 * The row of a table for an item of a server answer whose names are the table's columns; the first column, _id, is the table's own.
	 */
	public static ContentValues getValues(JSONObject item, String[] columns) throws Exception {
		ContentValues values = new ContentValues();
		for (int i = 1; i < columns.length; i++) {
			values.put(columns[i], item.getString(columns[i]));
		}
		return values;
	}
}
