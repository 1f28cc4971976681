/*
 * Start screen that decides between updating the app and entering it. onCreate sends the upgrade
 * endpoint and the installed version name to a VersionCheckTask. The task's result either opens
 * the update dialog or schedules navigateNext on the handler. Accepting the update downloads the
 * package into DOWNLOAD_DIR with a progress dialog. The package is checked for this app's package
 * name and signing certificates and then handed to the system installer. On every cancel or
 * rejected archive, the forceUpdate value from the check decides whether the user continues into
 * the app or the screen closes.
 */
package com.selratec.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.selratec.MyAppliction;
import com.selratec.R;
import com.selratec.util.DebugLog;
import com.selratec.util.SpUtil;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class SplashActivity extends Activity {

	/**
	 * Directory on external storage that holds both the downloaded package and the download marker
	 * file; it ends with a separator.
	 */
	public static final String DOWNLOAD_DIR = Environment
			.getExternalStorageDirectory() + File.separator + "grennCat"
			+ File.separator + "upapk" + File.separator;

	Handler handler;
	Runnable navigateRunnable;
	/**
	 * Set by the version check; "0" lets the user continue without updating, and any other value
	 * closes the screen on cancel.
	 */
	String forceUpdate;

	private SpUtil spUtil;

	private static String UPGRADE_URL = "http://m.portal.example/app/api/upgrade";
	/**
	 * Kept so DownloadCancelListener can stop the transfer; downloadApk assigns it only when it
	 * starts a new download.
	 */
	HttpHandler<File> downloader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		spUtil = MyAppliction.getInstance().getSpUtil();
		// check if there is any non silent update needed
		VersionCheckTask task = new VersionCheckTask(this);
		DebugLog.log("Version="+getVersionName());
		// The task's result uses handler and navigateRunnable, which are assigned after execute.
		// They are in place in time because onPostExecute is delivered on the main thread after
		// onCreate has returned.
		task.execute(new String[] { UPGRADE_URL, getVersionName() });
		handler = new Handler();
		navigateRunnable = new SplashNavigateRunnable(this);
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails; the
	 * version check sends this value to the server.
	 */
	public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        String version = "";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return version;
    }
	
	// show a dialog while downloading,set the canceledOnTouchOutside to false
	// for not cancel downloading
	protected void downloadApk(String url) {
		final ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setTitle("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The negative button goes through DownloadCancelListener, which stops downloader and then
		// applies the forceUpdate rule.
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				"取消", new DownloadCancelListener(this,
						progressDialog));
		progressDialog.show();

		// download the apk file
		FinalHttp finalHttp = new FinalHttp();
		// check if dir exist and create if not
		File downloadDir = new File(DOWNLOAD_DIR);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		File apkfile = new File(downloadDir, "GreenCat.apk");
		// DownloadCallback writes this marker after a completed download. Its presence makes the
		// next update attempt install the existing file instead of downloading it again.
		final File progressRecordFile = new File(downloadDir, "downProgress.txt");
		if (progressRecordFile.exists()) {
			// record file exists,just install it
			installApk(progressDialog, apkfile);
		} else {
			// The callback drives the progress dialog and installs the file once it arrives.
			downloader = finalHttp.download(url, apkfile
					.getAbsolutePath(), true, new DownloadCallback(this, progressRecordFile, progressDialog));
		}
	}

	/**
	 * Reached both for a freshly downloaded file and for one left from an earlier run; the
	 * progress dialog is dismissed first in either case.
	 */
	void installApk(ProgressDialog progressDialog, File apkfile) {
		progressDialog.dismiss();
		// A rejected archive is deleted together with its marker, so the next attempt downloads
		// afresh. The flow then falls back to the forceUpdate rule, as a cancel would.
		if (!hasOwnSignature(apkfile)) {
			// the archive is not this app signed with this app's key
			apkfile.delete();
			new File(apkfile.getParentFile(), "downProgress.txt").delete();
			if ("0".equals(forceUpdate)) {
				navigateNext();
			} else {
				getActivity().finish();
			}
			return;
		}
		// The system installer is opened on the file URI and the splash screen finishes, so the
		// app is not entered in this run.
		Intent installApkIntent = new Intent();
		installApkIntent.setAction(Intent.ACTION_VIEW);
		installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
		installApkIntent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		startActivity(installApkIntent);
		getActivity().finish();
	}

	/**
	 * True only when the archive parses, carries at least one signature, declares this app's
	 * package name and has the same signature array as the installed app. For example, an archive
	 * with a matching package name but signed with another key fails the Arrays.equals check.
	 */
	private boolean hasOwnSignature(File apkfile) {
		PackageManager packageManager = getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
				apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Callers pass the change description first; UpdateConfirmListener later downloads from the
	 * second entry.
	 */
	protected void showUpdateDialog(String... updateInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		
		builder.setTitle("有新的版本:");

		builder.setMessage("更新内容：" + updateInfo[0]);

		builder.setPositiveButton("升级",
				new UpdateConfirmListener(this, updateInfo));
		builder.setNegativeButton("取消",
				new UpdateCancelListener(this));
		builder.show();
	}

	/**
	 * Opens the welcome pages on first launch and HomeActivity otherwise. In both cases the splash
	 * screen finishes, so back does not return to it.
	 */
	final void navigateNext() {
		// jump to welcome page or home page
		 if (spUtil.isFirstLaunch()) {
			 startActivity(new Intent(getApplicationContext(),WelcomeActivity.class));
			 finish();
		 } else {
		 	startActivity(new Intent(getApplicationContext(),HomeActivity.class));
		 	finish();
		 }
	}

	protected Context getContext() {
		return this;
	}

	protected Activity getActivity() {
		return this;
	}

	/**
	 * JPush is told about each pause and resume of this screen.
	 */
	@Override
	protected void onPause() {
		super.onPause(); 
		JPushInterface.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

}
