/*
 * Signs a user in to a mail server and prepares the session before opening the inbox. The login
 * button checks input and connectivity, splits the address at "@" and hands user, domain and
 * password to LoginBL. Results come back through onDataRetreived and onDataRetreivalFailed, which
 * chain the steps: a successful login stores the token and credentials, fires push registration
 * and two contact downloads, and requests user info. The user-info reply then gates the folder
 * request, and the folder reply opens InboxMail, schedules a repeating mail fetch and closes this
 * screen. Contact replies are merged into the shared static lists Constants.contactList and
 * Constants.arrPersonDOs.
 */
package com.gardania.mail2world;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardania.mail2world.businesslayer.BLData;
import com.gardania.mail2world.businesslayer.BLError;
import com.gardania.mail2world.businesslayer.BLMethods;
import com.gardania.mail2world.businesslayer.DataListener;
import com.gardania.mail2world.businesslayer.FolderBL;
import com.gardania.mail2world.businesslayer.LoginBL;
import com.gardania.mail2world.businesslayer.UserInfoBL;
import com.gardania.mail2world.claro.InboxMail;
import com.gardania.mail2world.claro.R;
import com.gardania.mail2world.common.Constants;
import com.gardania.mail2world.common.Mail2WorldPrefrences;
import com.gardania.mail2world.dao.EmailContactsDO;
import com.gardania.mail2world.dao.Entry;
import com.gardania.mail2world.dao.LoginDao;
import com.gardania.mail2world.dao.PersonDO;
import com.gardania.mail2world.util.Tools;
import com.gardania.mail2world.webservices.GetMailsIntentService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * This Activity is responsible for users authentication and redirect to InboxMail activity and register gcm user info with MailServer
 */
public class LoginActivity extends Activity implements DataListener {

	private TextView tvForgotPassword, tvSignIn, tvSignInner, tvEmailTop, tvPasswordtop;
	private EditText etUserName, etPassword;
	private Button btnLogin, btnSignup;
	private LinearLayout llRememberme;
	private ImageView ivRememberme;
	private ProgressDialog progressDialog;
	/**
	 * Trimmed input captured when login is tapped; loginResponse later stores these same values as
	 * the saved credentials.
	 */
	private String strUserName, strPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initializeControls();

		// The remember-me state lives only in this string tag, "1" for checked and "0" for
		// unchecked. It starts checked and is read both when the request is sent and when
		// credentials are saved.
		llRememberme.setTag("1");

		llRememberme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the tag between "0" and "1" and swaps the checkbox image to
				// match.
				if (v.getTag().toString().equalsIgnoreCase("0")) {
					ivRememberme.setBackgroundResource(R.drawable.checked);
					v.setTag("1");
				} else {
					ivRememberme.setBackgroundResource(R.drawable.unchecked);
					v.setTag("0");
				}
			}
		});

		btnSignup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sign-up and forgot-password both open ApplicationBrowzer; the "link" extra
				// selects which page it shows.
				Intent in = new Intent(LoginActivity.this, ApplicationBrowzer.class);
				in.putExtra("link", "register");
				startActivity(in);
			}
		});

		tvForgotPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(LoginActivity.this, ApplicationBrowzer.class);
				in.putExtra("link", "forgot");
				startActivity(in);
			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				strUserName = etUserName.getText().toString().trim();
				strPassword = etPassword.getText().toString().trim();
				hideKeyboard(v);
				if (isNetworkAvailable()) {

					// Both values are already trimmed, so whitespace-only input counts as empty
					// here.
					if (!strUserName.equalsIgnoreCase("") && !strPassword.equalsIgnoreCase("")) {

						String[] str = strUserName.split("@");
						if (str.length == 2) {
							authenticateUser(str);
						} else {
							showToast(getResources().getString(R.string.enter_valid_email));
						}

					} else {
						showToast(getResources().getString(R.string.enter_uname_pass));
					}

				} else {
					showToast(getResources().getString(R.string.internet_message_availability));
				}
			}

		});

	}

	/**
	 * Method to initialization of all GUI controls.
	 */
	private void initializeControls() {

		etUserName = findViewById(R.id.etUserName);
		etPassword = findViewById(R.id.tvPassword);
		ivRememberme = findViewById(R.id.ivRememberme);
		tvForgotPassword = findViewById(R.id.tvForgotPassword);
		tvSignIn = findViewById(R.id.tvSignIn);
		tvSignInner = findViewById(R.id.tvSignInner);
		tvEmailTop = findViewById(R.id.tvEmailTop);
		tvPasswordtop = findViewById(R.id.tvPasswordtop);
		llRememberme = findViewById(R.id.llRememberme);
		btnLogin = findViewById(R.id.btnLogin);
		btnSignup = findViewById(R.id.btnAdd);

		etUserName.setTypeface(Constants.ROBOTO);
		etPassword.setTypeface(Constants.ROBOTO);

		tvSignIn.setTypeface(Constants.ROBOTO_Bold);
		tvSignInner.setTypeface(Constants.ROBOTO);

		tvEmailTop.setTypeface(Constants.ROBOTO_Bold);
		tvPasswordtop.setTypeface(Constants.ROBOTO_Bold);

		etUserName.setTypeface(Constants.ROBOTO);
		etPassword.setTypeface(Constants.ROBOTO);

		btnLogin.setTypeface(Constants.ROBOTO);
		// Masks the typed password.
		etPassword.setTransformationMethod(new PasswordTransformationMethod());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns, so saved credentials are refilled only while the
		// stored remember-me flag is true.
		if (Mail2WorldPrefrences.getRememberMe(LoginActivity.this)) {
			etUserName.setText(Mail2WorldPrefrences.getLoginName(LoginActivity.this));
			etPassword.setText(Mail2WorldPrefrences.getPassword(LoginActivity.this));
		}
	}

	/**
	 * Method to authenticate the user with server.
	 * 
	 * @param str
	 *            , Input user name string array.
	 */
	private void authenticateUser(String[] str) {
		// The loader stays up across the whole request chain until the folder reply arrives or a
		// step fails.
		showLoder(getResources().getString(R.string.authenitication));
		LoginBL bl = new LoginBL(LoginActivity.this);
		// The domain part is sent separately from the user part, together with the current
		// remember-me choice.
		bl.reqLogin(str[0], str[1], strPassword, llRememberme.getTag().toString().equalsIgnoreCase("1"), this);
	}

	/**
	 * Method to show error messages dialogs.
	 * 
	 * @param errorMsg
	 *            , String message Object.
	 */
	private void showErrorDialog(final String errorMsg) {
		// Posted to the UI thread so it can be called from data callbacks.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
				builder.setMessage(errorMsg);
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});

	}

	/**
	 * Method to show loder.
	 * 
	 * @param msg
	 *            , String message Object.
	 */
	public void showLoder(String msg) {
		try {
			// One non-cancelable dialog is created once and reused, so the user cannot dismiss it
			// while the chain is running.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
			}
			progressDialog.show();
			progressDialog.setMessage(msg);
		} catch (Exception exception) {
			// Failures while showing the dialog are reported instead of being thrown to the
			// caller.
			Tools.errorReport(exception, Constants.IN_APP_EXCEPTION, getClass().getSimpleName(), "showLoder");
		}
	}

	/**
	 * Method to hide the loder.
	 */
	public void hideLoder() {
		// Posted to the UI thread, so it can be called from callbacks that run off the main
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});

	}

	@Override
	public void onDataRetreived(BLData blResponse) {
		// An expired token is reported with the same invalid-credentials message as a failed
		// login.
		if (blResponse.isTokenExpire) {
			showToast(getResources().getString(R.string.use_pass_invalid));
			hideLoder();
		} else {
			// Dispatches on the reply's method name. Each reply type advances the chain one step,
			// and contact replies only update the shared lists.
			if (blResponse.getMethodName() == BLMethods.LOGIN) {
				loginResponse((LoginDao) blResponse.getData());
			} else if (blResponse.getMethodName() == BLMethods.USER_INFOMATION) {
				// If the stored "mobile_email" flag is false (it defaults to false), the chain
				// stops here, the loader is hidden and no folders are requested.
				if (!Mail2WorldPrefrences.getKeyValueBoolean(Mail2WorldApplication.mContext, "mobile_email", false)) {
					hideLoder();
					showToast(getString(R.string.no_permission));
				} else
					getAllFolders();
			} else if (blResponse.getMethodName() == BLMethods.FOLDER) {
				// loginSuccess finishes the activity first; hideLoder then posts the dismissal to
				// the UI thread.
				loginSuccess();
				
				hideLoder();
			} else if (blResponse.getMethodName() == BLMethods.GET_CONTACTS_FROM_SERVER) {
				// A contact reply is parsed only when its data is a String. Each of the two
				// contact requests reads its own file, and both use the same merge.
				if (blResponse.data != null && blResponse.data instanceof String) {
					EmailContactsDO emailContactsDO = Tools.parseEmailContact(Constants.CONTACT_SERVER_1_FILE_NAME);
					updateContactsFromServer(emailContactsDO);
					addPersonsToDevicePersons(emailContactsDO);
				}
				
			} else if (blResponse.getMethodName() == BLMethods.GET_CONTACTS_FROM_SERVER1) {
				if (blResponse.data != null && blResponse.data instanceof String) {
					EmailContactsDO emailContactsDO = Tools.parseEmailContact(Constants.CONTACT_SERVER_2_FILE_NAME);
					updateContactsFromServer(emailContactsDO);
					addPersonsToDevicePersons(emailContactsDO);
				}
				
			}
		}

	}

	@Override
	public void onDataRetreivalFailed(BLError blErrorResponse) {
		// Failures of the background requests (push registration and both contact downloads) are
		// ignored so they never interrupt the login chain. Any other failure hides the loader and
		// shows a generic error.
		if (blErrorResponse.methodName == BLMethods.REGISTER_GCM || blErrorResponse.methodName == BLMethods.GET_CONTACTS_FROM_SERVER
				|| blErrorResponse.methodName == BLMethods.GET_CONTACTS_FROM_SERVER1)
			return;
		hideLoder();
		showToast(getResources().getString(R.string.common_error_message));
	}
	
	/**
	 * Method to save the data of logged in user through shared preferences and request the user information.
	 */
	private void loginResponse(LoginDao loginDao) {
		if (loginDao.isSuccessLogin) {
			// The token is set before the following requests are built, so they can use the new
			// session.
			Constants.TOKEN = loginDao.token;
			Mail2WorldPrefrences.storeToken(LoginActivity.this, Constants.TOKEN);
			Mail2WorldPrefrences.storeRememberMe(LoginActivity.this, llRememberme.getTag().toString().equalsIgnoreCase("1"));
			Mail2WorldPrefrences.storeCredentials(LoginActivity.this, strUserName, strPassword);
			// Push registration and both contact downloads are started without waiting. Their
			// replies arrive independently and may come after this screen has finished.
			new LoginBL(this).registerGCM(Mail2WorldPrefrences.getGcmId(LoginActivity.this), getUID(), this);
			new LoginBL(this).getContactsFromServer(this, this);
			new LoginBL(this).getContactsFromServer1(this, this);
			Constants.isLogout = false;
			// Only this request continues the chain toward folders and the inbox.
			getUserInformation();
			
		} else {
			hideLoder();
			showToast(getString(R.string.use_pass_invalid));
		}
	}

	/**
	 * Method to get User ID.
	 * 
	 * @return UID ,user device id.
	 */

	private String getUID() {
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id is used as the device identifier for push registration.
		return tManager.getDeviceId();
	}

	/**
	 * Method to redirect on to the Inbox Mail activity.
	 */
	private void loginSuccess() {
		Intent loginSuccess = new Intent(this, InboxMail.class);
		loginSuccess.putExtra("from", "Inbox");
		startActivity(loginSuccess);
		// The alarm is scheduled before finish(), and the logout flag is cleared after it.
		scheduleNextUpdate100Mails();
		finish();
		Mail2WorldPrefrences.storeLogout(LoginActivity.this, false);
	}

	// Every 15 minutes new mails will downloaded
	private void scheduleNextUpdate100Mails() {
		Intent intent = new Intent(this, GetMailsIntentService.class);

		// Request code 0 with FLAG_UPDATE_CURRENT always produces the same PendingIntent. Each new
		// login therefore replaces the existing alarm rather than adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar startTime = Calendar.getInstance();
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The first run is about 60 seconds from now, then roughly every fifteen minutes.
		// RTC_WAKEUP wakes the device for each run.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis() + (60 * 1000), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
	}

	/**
	 * Method to get all folder details;
	 */
	private void getAllFolders() {
		FolderBL folderBL = new FolderBL(this);
		folderBL.getAllFoldersFromServer(this);
	}

	/**
	 * Method to get user informations;
	 */
	private void getUserInformation() {
		UserInfoBL userBL = new UserInfoBL(this);
		userBL.getUserMemberId(this);
	}

	/**
	 * Method that returns network connectivity status;
	 * 
	 * @return boolean.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when an active network exists and reports itself both available and
		// connected.
		if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Method to show dialogue when error occured.
	 * 
	 * @param context
	 *            Context Object.
	 * @param errorMessage
	 *            String Object.
	 */
	public void showErrorDialog(final Context context, final String errorMessage) {
		// Unlike the private overload, this dialog is built on the given context and can be
		// cancelled.
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setMessage(errorMessage);
					alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialogBuilder.show();
				}
			});

		} catch (Exception exception) {
			exception.printStackTrace();
			Tools.errorReport(exception, Constants.IN_APP_EXCEPTION, this.getClass().getSimpleName(), "showErrorDialog");
		}
	}

	public void hideKeyboard(View view) {
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void updateContactsFromServer(EmailContactsDO emailContactsDO) {
		if (Constants.contactList == null) {
			Constants.contactList = new ArrayList<String>();
		}

		for (Entry entry : emailContactsDO.vecEntries) {
			String name = "";
			if (entry.first.trim().length() > 0 && entry.last.trim().length() > 0) {
				name = entry.first.trim() + " " + entry.last.trim() + "\n";
			}

			boolean isHomeThere = false;
			boolean isHome2There = false;
			boolean isWorkThere = false;

			for (String string : Constants.contactList) {
				if (entry.homeemail.length() > 0) {
					if (string.contains(entry.homeemail)) {
						isHomeThere = true;
					}
				}
				if (entry.homeemail2.length() > 0) {
					if (string.contains(entry.homeemail2)) {
						isHome2There = true;
					}
				}
				if (entry.workemail.length() > 0) {
					if (string.contains(entry.workemail)) {
						isWorkThere = true;
					}
				}
			}

			if (!isHomeThere && entry.homeemail.length() > 0) {
				if (!Constants.contactList.contains(name + "<" + entry.homeemail + ">")) {
					Constants.contactList.add(name + "<" + entry.homeemail + ">");
				}

			}
			if (!isHome2There && entry.homeemail2.length() > 0) {
				if (!Constants.contactList.contains(name + "<" + entry.homeemail2 + ">")) {
					Constants.contactList.add(name + "<" + entry.homeemail2 + ">");
				}

			}
			if (!isWorkThere && entry.workemail.length() > 0) {
				if (!Constants.contactList.contains(name + "<" + entry.workemail + ">")) {
					Constants.contactList.add(name + "<" + entry.workemail + ">");
				}

			}

		}
	}

	/**
	 * Turns each contact entry into up to three PersonDO records with distinct addresses and
	 * appends them to the shared vector. The method is synchronized on this activity, since both
	 * contact replies call it.
	 */
	private synchronized void addPersonsToDevicePersons(EmailContactsDO emailContactsDO) {
		if (Constants.arrPersonDOs == null) {
			Constants.arrPersonDOs = new Vector<PersonDO>();
		}
		for (Entry entry : emailContactsDO.vecEntries) {
			String email1 = null, email2 = null, email3 = null;
			// The branches compare the three addresses case-insensitively and keep one copy of
			// each distinct value. For example, home "A@x", home2 "a@x" and work "b@x" yields
			// email1 "A@x" and email2 "b@x". If all three are empty, email1 is "" and nothing is
			// added.
			if (entry.homeemail.equalsIgnoreCase(entry.homeemail2) && entry.homeemail2.equalsIgnoreCase(entry.workemail)) {
				email1 = entry.homeemail.trim();
			}

			if (entry.homeemail.equalsIgnoreCase(entry.homeemail2) && !entry.homeemail2.equalsIgnoreCase(entry.workemail)) {
				email1 = entry.homeemail.trim();
				email2 = entry.workemail.trim();
			}

			if (entry.homeemail2.equalsIgnoreCase(entry.workemail) && !entry.homeemail2.equalsIgnoreCase(entry.homeemail)) {
				email1 = entry.homeemail2.trim();
				email2 = entry.homeemail.trim();

			}
			if (entry.homeemail.equalsIgnoreCase(entry.workemail) && !entry.homeemail.equalsIgnoreCase(entry.homeemail2)) {
				email1 = entry.homeemail.trim();
				email2 = entry.homeemail2.trim();

			}
			if (!entry.homeemail.equalsIgnoreCase(entry.homeemail2) && !entry.homeemail2.equalsIgnoreCase(entry.workemail)
					&& !entry.homeemail.equalsIgnoreCase(entry.workemail)) {
				email1 = entry.homeemail.trim();
				email2 = entry.homeemail2.trim();
				email3 = entry.workemail.trim();

			}

			// Each candidate is added only when no existing person already has that address,
			// compared ignoring case. This is a linear scan for each address.
			if (email1 != null && email1.length() > 0) {
				PersonDO personDO = new PersonDO(entry.first, entry.last, email1);
				boolean isThere = false;
				for (PersonDO do2 : Constants.arrPersonDOs) {
					if (do2.getEmail().equalsIgnoreCase(email1)) {
						isThere = true;
						break;
					}
				}
				if (!isThere) {
					Constants.arrPersonDOs.add(personDO);
				}
			}
			if (email2 != null && email2.length() > 0) {
				PersonDO personDO = new PersonDO(entry.first, entry.last, email2);
				boolean isThere = false;
				for (PersonDO do2 : Constants.arrPersonDOs) {
					if (do2.getEmail().equalsIgnoreCase(email2)) {
						isThere = true;
						break;
					}
				}
				if (!isThere) {
					Constants.arrPersonDOs.add(personDO);
				}
			}
			if (email3 != null && email3.length() > 0) {
				PersonDO personDO = new PersonDO(entry.first, entry.last, email3);
				boolean isThere = false;
				for (PersonDO do2 : Constants.arrPersonDOs) {
					if (do2.getEmail().equalsIgnoreCase(email3)) {
						isThere = true;
						break;
					}
				}
				if (!isThere) {
					Constants.arrPersonDOs.add(personDO);
				}
			}

		}
	}

	/**
	 * Posted to the UI thread so data callbacks can show messages.
	 */
	private void showToast(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});

	}
}
