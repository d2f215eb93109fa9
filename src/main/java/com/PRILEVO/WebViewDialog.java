/*
 * Wraps a WebView in a dialog. The view is built, given JavaScript and starts loading its URL in
 * the constructor, before show is called.
 */
package com.PRILEVO;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// A dialog that shows a web page; links open inside it.
public class WebViewDialog extends Dialog {
	public WebViewDialog(Activity activity, String url) {
		super(activity);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, tapping a link would hand the URL to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		setContentView(webView);
	}
}
