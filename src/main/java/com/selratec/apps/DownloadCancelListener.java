/*
 * Cancel button of the download dialog. It stops the running download and closes the dialog. It
 * then continues into the app when the update is optional (forceUpdate "0"), or closes the splash
 * screen otherwise.
 */
package com.selratec.apps;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
	final SplashActivity splashActivity;
	private final ProgressDialog progressDialog;

	DownloadCancelListener(SplashActivity splashActivity,
			ProgressDialog progressDialog) {
		this.splashActivity = splashActivity;
		this.progressDialog = progressDialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		splashActivity.downloader.stop();
		progressDialog.dismiss();
		if (splashActivity.forceUpdate.equals("0")) {
			splashActivity. navigateNext();
		} else {
			splashActivity.finish();
		}
	}
}
