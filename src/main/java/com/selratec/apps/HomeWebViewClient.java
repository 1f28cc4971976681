package com.selratec.apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selratec.util.Logger;

import org.json.JSONObject;

class HomeWebViewClient extends WebViewClient {
	final HomeActivity homeActivity;

	HomeWebViewClient(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.log("tiantianjie", "vw开始加载_Url="+url);
		homeActivity.loadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		homeActivity.loadingView.setVisibility(View.GONE);
		Logger.log("tiantianjie", "vw加载完成_Url="+url);
		// check login status once the login page has loaded its scripts and provide result
		if (homeActivity.spUtil.isLoggedIn() && HomeActivity.LOGIN_URL.equals(url)) {
			Logger.log("tiantianjie", "记住了登陆状态，准备调用JS 登陆");
			// if user remembered and login url loaded, make a login call
			String username = homeActivity.spUtil.getUsername();
			String password = homeActivity.spUtil.getPassword();
			// pass the credentials as quoted JS string literals
			homeActivity.webView.loadUrl("javascript:android_auto_Login("+JSONObject.quote(username)+","+JSONObject.quote(password)+")");
			Logger.log("tiantianjie", "已经调用JS方法");
		} 
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("http:") && !url.startsWith("https:")) {
			// other schemes (tel:, mailto:) go to the app that shows them; a call waits for the user
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				homeActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no app handles this scheme: stay on the page
			}
		} else {
			view.loadUrl(url);
		}
		return true;
	}

}
