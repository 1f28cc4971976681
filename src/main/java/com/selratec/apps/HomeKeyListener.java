package com.selratec.apps;

import android.view.KeyEvent;
import android.view.View;

import com.selratec.util.Logger;

class HomeKeyListener implements View.OnKeyListener {
	final HomeActivity homeActivity;

	HomeKeyListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			String currentUrl = homeActivity.webView.getUrl(); 
			Logger.log("tiantianjie", "当前mWebView的URL="+currentUrl);
			if (keyCode == KeyEvent.KEYCODE_BACK && HomeActivity.LOGIN_URL.equals(currentUrl)){
				// back on the login page is consumed
				Logger.log("tiantianjie", "检测到是登陆的URL="+currentUrl);
				Logger.log("tiantianjie", "此时应该退出应用");
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK && HomeActivity.HOME_URL.equals(currentUrl)) {
				// if user press back when he`s in home page ask whether to exit
				Logger.log("tiantianjie", "检测到是HOME的URL="+currentUrl);
				Logger.log("tiantianjie", "此时应该退出应用");
				homeActivity.showExitDialog();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK && homeActivity.webView.canGoBack()) {
				// otherwise go back in the page history
		        homeActivity.webView.goBack();
				return true;
			}
		}
		return false;
	}

}
