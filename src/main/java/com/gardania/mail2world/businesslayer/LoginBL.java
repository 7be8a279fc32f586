package com.gardania.mail2world.businesslayer;

import android.content.Context;
import android.net.Uri;

import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.dao.LoginDao;
import com.gardania.mail2world.webservices.ServerCall;

import org.json.JSONObject;

import java.io.FileOutputStream;

/**
 * Signs the user in, registers the device for push mail and downloads the user's two address books.
 */
public class LoginBL {

	private Context context;

	public LoginBL(Context context) {
		this.context = context;
	}

	/**
	 * Checks userName@domain and password with the server; the answer is a LoginDao. The login screen stores remember-me itself.
	 */
	public void reqLogin(String userName, String domain, String password, boolean rememberMe, DataListener listener) {
		String path = "login?user=" + Uri.encode(userName) + "&domain=" + Uri.encode(domain) + "&password=" + Uri.encode(password);
		ServerCall.request(BLMethods.LOGIN, path, new ServerCall.Parser() {

			@Override
			public Object parse(String answer) throws Exception {
				JSONObject json = new JSONObject(answer);
				LoginDao loginDao = new LoginDao();
				loginDao.isSuccessLogin = json.getBoolean("success");
				loginDao.token = json.optString("token");
				return loginDao;
			}
		}, listener);
	}

	/**
	 * Registers the push (GCM) id and the device id of this device for the signed-in user.
	 */
	public void registerGCM(String gcmId, String deviceId, DataListener listener) {
		String path = "registergcm?token=" + Uri.encode(Constants.TOKEN) + "&gcm_id=" + Uri.encode(gcmId) + "&device_id="
				+ Uri.encode(deviceId == null ? "" : deviceId);
		ServerCall.request(BLMethods.REGISTER_GCM, path, new ServerCall.Parser() {

			@Override
			public Object parse(String answer) {
				return answer;
			}
		}, listener);
	}

	/**
	 * Downloads the first address book to the app file Constants.CONTACT_SERVER_1_FILE_NAME; the answer is that file's name.
	 */
	public void getContactsFromServer(Context context, DataListener listener) {
		getContacts(context, 1, Constants.CONTACT_SERVER_1_FILE_NAME, BLMethods.GET_CONTACTS_FROM_SERVER, listener);
	}

	/**
	 * Downloads the second address book to the app file Constants.CONTACT_SERVER_2_FILE_NAME; the answer is that file's name.
	 */
	public void getContactsFromServer1(Context context, DataListener listener) {
		getContacts(context, 2, Constants.CONTACT_SERVER_2_FILE_NAME, BLMethods.GET_CONTACTS_FROM_SERVER1, listener);
	}

	private void getContacts(final Context context, int book, final String fileName, BLMethods method, DataListener listener) {
		ServerCall.request(method, "contacts?token=" + Uri.encode(Constants.TOKEN) + "&book=" + book, new ServerCall.Parser() {

			@Override
			public Object parse(String answer) throws Exception {
				FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				try {
					out.write(answer.getBytes("UTF-8"));
				} finally {
					out.close();
				}
				return fileName;
			}
		}, listener);
	}
}
