/*
 * Answers a WebView file input with a chooser that offers picking a document plus taking a camera
 * photo. The page's callback is kept in uploadMessage and the planned photo path in
 * homeActivity.cameraFilePath. HomeActivity reads both when the result for request code 20 comes
 * back, so both must be set before the chooser starts.
 */
package com.selratec.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.selratec.util.FileUtil;

import java.io.File;

class HomeWebChromeClient extends WebChromeClient {
	final HomeActivity homeActivity;
	/**
	 * Holds only the latest callback, so a second chooser opened before the first result replaces
	 * it.
	 */
	private ValueCallback<Uri> uploadMessage;

	HomeWebChromeClient(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	ValueCallback<Uri> getUploadMessage() {
		return uploadMessage;
	}

	Uri getFileUri(Context context, File file) {
		return Uri.fromFile(file);
	}

	// called by the WebView for an <input type="file">; the answer comes back
	// in HomeActivity.onActivityResult with request code 20
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		uploadMessage = uploadMsg;
		// The photo file is named by the current time in milliseconds, under the app's external
		// pictures directory.
		File photo = new File(homeActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				System.currentTimeMillis() + ".jpg");
		homeActivity.cameraFilePath = photo.getAbsolutePath();
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(homeActivity, photo));
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		// A null or empty accept type falls back to any type.
		pick.setType(FileUtil.isEmpty(acceptType) ? "*/*" : acceptType);
		Intent chooser = Intent.createChooser(pick, "选择文件");
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { camera });
		homeActivity.startActivityForResult(chooser, 20);
	}
}
