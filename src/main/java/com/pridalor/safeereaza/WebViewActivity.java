/*
 * Loads the about.html page from the asset folder into the layout's web view when the screen is
 * created.
 */
package com.pridalor.safeereaza;

import android.os.Bundle;
import android.webkit.WebView;

import com.pridalor.safeereaza.config.GlobalValue;

/**
 * The about page, shipped in the assets.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl(GlobalValue.URL_ASSET_FOLDER + "about.html");
	}
}
