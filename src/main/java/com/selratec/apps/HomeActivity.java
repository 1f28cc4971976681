/*
 * Main screen that shows the web portal in a WebView. initViews looks up the WebView, the loading
 * indicator and the preferences helper. initData wires the page and chrome clients, enables
 * JavaScript, exposes JsBridge to pages and loads the home page. initListeners attaches the
 * back-key handling. The helper classes for key events, page loads and JavaScript calls all act on
 * the package-visible webView, loadingView, spUtil and chromeClient fields. The static resumed
 * flag records whether a HomeActivity is in the foreground.
 */
package com.selratec.apps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.selratec.R;
import com.selratec.apps.base.BasicActivity;
import com.selratec.util.FileUtil;
import com.selratec.util.Logger;
import com.selratec.util.SpUtil;

import java.io.File;

public class HomeActivity extends BasicActivity {

	/**
	 * HomeKeyListener and HomeWebViewClient compare both URLs with exact string equality, so the
	 * query part must match exactly what the WebView reports as its URL.
	 */
	static String HOME_URL = "http://m.portal.example/app/home/index?hasTitle=1";
	static String LOGIN_URL = "http://m.portal.example/app/public/login?hasTitle=1";
	/**
	 * Static, so it reflects the HomeActivity instance paused or resumed most recently; it is true
	 * between onResume and onPause.
	 */
	public static boolean resumed = false;
	/**
	 * onActivityResult reads it: a non-empty file at this path becomes the chosen file when no
	 * data intent comes back.
	 */
	public String cameraFilePath;// 用来保存拍照图片的路径
	WebView webView;
	/**
	 * Taken from chromeClient when a chooser result arrives and set back to null after the result
	 * is handed over, so each request is answered once.
	 */
	ValueCallback uploadMessage;
	SpUtil spUtil;
	LinearLayout loadingView;
	HomeWebChromeClient chromeClient;


	private static String TITLE_QUERY = "?hasTitle=1";

	final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage("您确定退出吗？")
				.setTitle("退出应用")
				.setNegativeButton("取消",
						new DialogDismissListener(this))
				.setPositiveButton("确定",
						new ExitConfirmListener(this));
		builder.create().show();
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.wv_home_content);
		loadingView = (LinearLayout) findViewById(R.id.pb_load);
		spUtil = application.getSpUtil();
	}

	@Override
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	protected void initData() {
		webView.setWebViewClient(new HomeWebViewClient(this));
		chromeClient = new HomeWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setScrollbarFadingEnabled(true);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLightTouchEnabled(true);

		// Pages reach JsBridge through the global JavaScript object named ttj; this is how the
		// site hands over credentials for auto-login.
		webView.addJavascriptInterface(new JsBridge(this), "ttj");
		webView.loadUrl(HOME_URL);
		Logger.log("tiantianjie", "pushStopped="+JPushInterface.isPushStopped(getContext()));
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		webView.setOnKeyListener(new HomeKeyListener(this));
	}

	protected Context getContext() {
		return this;
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	/* 用户选择完文件返回的回调方法 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 20 are handled; all others go only to the superclass.
		if (requestCode == 20) {
			uploadMessage = chromeClient.getUploadMessage();
			if (uploadMessage == null)
				Logger.log("tiantianjie", "mUploadMessage=" + uploadMessage);
			else {
				// 结果
				Uri result = null;

				// A picked file comes back as the intent's data URI, and it is taken only when the
				// user confirmed with RESULT_OK.
				if (data != null && resultCode == Activity.RESULT_OK) {
					// It`s important, you should know which file is choosed
					result = data.getData();
				}

				// With no data intent, a photo may have been written to cameraFilePath; a length
				// above zero means the camera actually saved a file there.
				if (data == null && cameraFilePath != "") {
					// 是否存在拍照的图片,这个图片可以直接用这个路径获得。
					if (new File(cameraFilePath).length() > 0) {
						Logger.log("tiantianjie", "存在拍照图片,myCmeraFilePath="
								+ cameraFilePath);

						result = chromeClient.getFileUri(this,
								new File(cameraFilePath));
					}
				}
				Logger.log("tiantianjie",
						"realFilePath="
								+ FileUtil.getRealPath(this.getContext(),
										result));
				// The callback gets null when nothing was chosen, which still answers the page's
				// pending file request.
				uploadMessage.onReceiveValue(result);
				Logger.log("tiantianjie", "mUploadMessage=" + uploadMessage);
				uploadMessage = null;
				Logger.log("tiantianjie", "mUploadMessage=" + uploadMessage);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initialize();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	// for receive customer msg from jpush server
	public static class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts carrying exactly this action are read.
			if ("com.ilindo.mobileweather.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String message = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + message + "\n");
				if (!FileUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}

}
