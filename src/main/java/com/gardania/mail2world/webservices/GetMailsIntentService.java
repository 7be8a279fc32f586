package com.gardania.mail2world.webservices;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.common.Mail2WorldPrefrences;
import com.gardania.mail2world.content.InboxTable;
import com.gardania.mail2world.util.Tools;

import org.json.JSONArray;

/**
 * Downloads up to 100 of the signed-in user's inbox mails into tbl_inbox; a mail already there is replaced. Sign in schedules it every 15 minutes.
 */
public class GetMailsIntentService extends IntentService {

	public GetMailsIntentService() {
		super("GetMailsIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String answer = ServerCall.get("inbox?count=100&token=" + Uri.encode(Mail2WorldPrefrences.getToken(this)));
			if (answer == null) {
				// The token has expired: nothing is stored until the user signs in again.
				return;
			}
			JSONArray mails = new JSONArray(answer);
			for (int i = 0; i < mails.length(); i++) {
				getContentResolver().insert(InboxTable.getContentUri(), ServerCall.getValues(mails.getJSONObject(i), InboxTable.COLUMNS));
			}
		} catch (Exception exception) {
			Tools.errorReport(exception, Constants.IN_APP_EXCEPTION, getClass().getSimpleName(), "onHandleIntent");
		}
	}
}
