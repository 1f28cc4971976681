package com.selratec.apps;

import android.webkit.JavascriptInterface;

class JsBridge {

	final HomeActivity homeActivity;
	JsBridge(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	// the page hands over a login to remember for auto-login
	@JavascriptInterface
	public void saveLogin(String username, String password) {
		homeActivity.spUtil.saveLogin(username, password);
	}

}
