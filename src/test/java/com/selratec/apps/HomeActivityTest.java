/*
 * Drives HomeActivity's WebView from outside under Robolectric: the shadow WebView reports loaded
 * URLs, clients and the JavaScript interface, and the tests call those callbacks by hand to play
 * the page. Link handling, the login handover, the back key, file upload and push registration are
 * each checked on a fresh activity, since JUnit builds a new test instance, and so a new setup()
 * activity, for every test.
 */
package com.selratec.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.selratec.MyAppliction;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	private final ShadowWebView web = shadowOf(home.webView);

	@Test
	public void loadsHomeAndHandlesLinks() {
		assertEquals(HomeActivity.HOME_URL, web.getLastLoadedUrl());
		assertTrue(home.webView.getSettings().getJavaScriptEnabled());
		assertTrue(web.getJavascriptInterface("ttj") instanceof JsBridge);

		WebViewClient client = web.getWebViewClient();
		client.onPageStarted(home.webView, HomeActivity.HOME_URL, null);
		assertEquals(View.VISIBLE, home.loadingView.getVisibility());
		client.onPageFinished(home.webView, HomeActivity.HOME_URL);
		assertEquals(View.GONE, home.loadingView.getVisibility());

		// true means the activity took the link itself. A tel: link must become an ACTION_VIEW
		// intent for that Uri, and an https link must be loaded into the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(home.webView, "tel:10086"));
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals(Uri.parse("tel:10086"), dial.getData());
		// From here on, starting an activity that nothing resolves throws, so the mailto link must
		// still be answered with true without the activity failing.
		shadowOf(home.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(home.webView, "mailto:help@portal.example"));
		assertTrue(client.shouldOverrideUrlLoading(home.webView, "https://m.portal.example/news"));
		assertEquals("https://m.portal.example/news", web.getLastLoadedUrl());
	}

	@Test
	public void remembersTheLoginThePageHandsOver() {
		WebViewClient client = web.getWebViewClient();
		client.onPageStarted(home.webView, HomeActivity.LOGIN_URL, null);
		assertEquals(HomeActivity.HOME_URL, web.getLastLoadedUrl());

		((JsBridge) web.getJavascriptInterface("ttj")).saveLogin("li\"lei", "p'w");
		client.onPageStarted(home.webView, HomeActivity.LOGIN_URL, null);
		assertEquals(HomeActivity.HOME_URL, web.getLastLoadedUrl());
		client.onPageFinished(home.webView, HomeActivity.LOGIN_URL);
		// After the page hands over a login through the ttj bridge, finishing the login page must
		// call android_auto_Login with both values as JavaScript string literals. The double quote
		// in the name gets a backslash so it cannot end its literal, while the single quote stays
		// as it is.
		assertEquals("javascript:android_auto_Login(\"li\\\"lei\",\"p'w\")", web.getLastLoadedUrl());
	}

	// plays the WebView, which hands its key events to the listener it was given
	private boolean back() {
		// The listener is read through reflection from View's private
		// mListenerInfo.mOnKeyListener; its return value says whether the key was consumed.
		View.OnKeyListener keys = ReflectionHelpers.getField(
				ReflectionHelpers.getField(home.webView, "mListenerInfo"), "mOnKeyListener");
		return keys.onKey(home.webView, KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyDependsOnThePage() {
		// The login page swallows back, the home page asks through an exit dialog, and any other
		// page steps back in history until none is left, then lets the key through.
		home.webView.loadUrl(HomeActivity.LOGIN_URL);
		assertTrue(back());
		assertFalse(home.isFinishing());

		home.webView.loadUrl(HomeActivity.HOME_URL);
		// Negative is answered first on the same activity, because only the positive button is
		// expected to finish it; in the other order the first click would already end the
		// activity.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			assertTrue(back());
			AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
			exit.getButton(button).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(exit.isShowing());
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, home.isFinishing());
		}

		home.webView.loadUrl("http://m.portal.example/app/news");
		web.setCanGoBack(true);
		assertTrue(back());
		assertEquals(1, web.getGoBackInvocations());
		web.setCanGoBack(false);
		assertFalse(back());
	}

	/**
	 * Opens the chooser as the page would, checks that a chooser was started for a result, feeds
	 * the result back and returns what reached the page's callback.
	 */
	private List<Uri> chooseFile(int resultCode, Intent data) {
		List<Uri> received = new ArrayList<>();
		((HomeWebChromeClient) web.getWebChromeClient()).openFileChooser(received::add, "image/*", "");
		Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(home).receiveResult(chooser, resultCode, data);
		return received;
	}

	// plays the device's media store, into which Android scans a camera's file:// output
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void uploadHandsThePageTheChosenFile() throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, "media");
		Uri picked = Uri.parse("content://media/external/images/1");
		assertEquals(picked, chooseFile(Activity.RESULT_OK, new Intent().setData(picked)).get(0));
		// A cancelled chooser must still call the callback once, with null.
		assertNull(chooseFile(Activity.RESULT_CANCELED, null).get(0));

		List<Uri> received = new ArrayList<>();
		((HomeWebChromeClient) web.getWebChromeClient()).openFileChooser(received::add, "", null);
		// A camera shot returns no data, so the activity has to find the photo through
		// cameraFilePath; one byte written there plays the camera's output.
		Files.write(new File(home.cameraFilePath).toPath(), new byte[] { 1 });
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(new File(home.cameraFilePath)), received.get(0));
	}

	@Test
	public void pushMessagesReachTheReceiver() {
		assertFalse(JPushInterface.isPushStopped(home));
		Intent message = new Intent("com.ilindo.mobileweather.MESSAGE_RECEIVED_ACTION")
				.putExtra("message", "hello").putExtra("extras", "{}");
		assertTrue(shadowOf(MyAppliction.getInstance()).getReceiversForIntent(message).get(0)
				instanceof HomeActivity.MessageReceiver);
	}
}
