package com.gardania.mail2world.businesslayer;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.content.FolderTable;
import com.gardania.mail2world.webservices.ServerCall;

import org.json.JSONArray;

/**
 * Reads the signed-in user's mail folders from the server.
 */
public class FolderBL {

	private Context context;

	public FolderBL(Context context) {
		this.context = context;
	}

	/**
	 * Stores each folder the server lists in tbl_folder, a folder already there being replaced. The answer is the number of folders.
	 */
	public void getAllFoldersFromServer(DataListener listener) {
		ServerCall.request(BLMethods.FOLDER, "folders?token=" + Uri.encode(Constants.TOKEN), new ServerCall.Parser() {

			@Override
			public Object parse(String answer) throws Exception {
				JSONArray folders = new JSONArray(answer);
				for (int i = 0; i < folders.length(); i++) {
					ContentValues values = ServerCall.getValues(folders.getJSONObject(i), FolderTable.COLUMNS);
					context.getContentResolver().insert(FolderTable.getContentUri(), values);
				}
				return folders.length();
			}
		}, listener);
	}
}
