package com.gardania.mail2world.businesslayer;

import android.content.Context;
import android.net.Uri;

import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.common.Mail2WorldPrefrences;
import com.gardania.mail2world.webservices.ServerCall;

import org.json.JSONObject;

/**
 * Reads the signed-in user's information from the server.
 */
public class UserInfoBL {

	private Context context;

	public UserInfoBL(Context context) {
		this.context = context;
	}

	/**
	 * Reads the user's member id and whether the account may use mobile mail, and stores both in the preferences ("member_id", "mobile_email"). The
	 * answer is the member id.
	 */
	public void getUserMemberId(DataListener listener) {
		ServerCall.request(BLMethods.USER_INFOMATION, "userinfo?token=" + Uri.encode(Constants.TOKEN), new ServerCall.Parser() {

			@Override
			public Object parse(String answer) throws Exception {
				JSONObject json = new JSONObject(answer);
				Mail2WorldPrefrences.storeKeyValue(context, "member_id", json.getString("member_id"));
				Mail2WorldPrefrences.storeKeyValueBoolean(context, "mobile_email", json.getBoolean("mobile_email"));
				return json.getString("member_id");
			}
		}, listener);
	}
}
