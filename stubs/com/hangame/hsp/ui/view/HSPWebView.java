/*
 * Stand-in for the host SDK, not the SDK itself: a screen holding a web view that loads
 * getWebUrl() when it opens.
 */
package com.hangame.hsp.ui.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hangame.hsp.ui.ContentViewContainer;
import com.hangame.hsp.ui.DialogManager;
import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;

public abstract class HSPWebView extends ContentViewContainer {
	protected WebView mWebView;

	public HSPWebView(HSPUiUri uri) {
		super(uri);
		mWebView = new WebView(ResourceUtil.getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				HSPWebView.this.onPageFinished(view, url);
			}
		});
		setView(mWebView);
	}

	@Override
	protected void onCreate() {
		mWebView.loadUrl(getWebUrl());
	}

	protected abstract String getWebUrl();

	/** The page has finished, so the screen's loading state ends. */
	protected void onPageFinished(WebView view, String url) {
		DialogManager.closeProgressDialog();
	}

	protected void onBackButtonPressed() {
	}
}
