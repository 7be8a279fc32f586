package com.gardania.mail2world;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardania.mail2world.common.Constants;

/**
 * This Activity shows a page of the mail server in a WebView: the register page when the "link" extra is "register", the forgot-password page when it
 * is "forgot".
 */
public class ApplicationBrowzer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(Constants.SERVER_URL + getIntent().getStringExtra("link"));
	}
}
