/*
 * Receives progress and the result of the update download. Each progress report resizes and
 * advances the download dialog. A finished download writes a marker file, so a later start
 * installs the file instead of downloading it again, and then hands the file to
 * SplashActivity.installApk.
 */
package com.selratec.apps;

import android.app.ProgressDialog;

import com.selratec.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallback extends AjaxCallBack<File> {
	final SplashActivity splashActivity;
	private final ProgressDialog progressDialog;
	private final File progressRecordFile;

	DownloadCallback(SplashActivity splashActivity,
			File progressRecordFile,
			ProgressDialog progressDialog) {
		this.splashActivity = splashActivity;
		this.progressRecordFile = progressRecordFile;
		this.progressDialog = progressDialog;
	}
	@Override
	public void onLoading(long count, long current) {
		// Both longs are cast to int, and the max is set again on every report, so the bar follows
		// whatever total the library reports.
		progressDialog.setMax((int) count);
		progressDialog.setProgress((int) current);
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(File t) {
		onDownloadSuccess(t);
	}

	public void onDownloadSuccess(File t) {
		// mark file for next startup
		try {
			FileWriter fw = new FileWriter(progressRecordFile);
			BufferedWriter bw = new BufferedWriter(fw);
			// downloadApk only checks that the marker file exists, so its content does not matter.
			bw.write("1");
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log(splashActivity.getActivity().getClass(), "下载成功,安装apk");
		// it`s time to install apk
		splashActivity.installApk(progressDialog, t);
		super.onSuccess(t);
	}
}
