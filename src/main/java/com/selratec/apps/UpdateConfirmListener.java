/*
 * Upgrade button of the update offer. It keeps the same array shown in the dialog, logs the second
 * entry (the package URL) and starts downloadApk with it.
 */
package com.selratec.apps;

import android.content.DialogInterface;

import com.selratec.util.Logger;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final SplashActivity splashActivity;
	private final String[] updateInfo;

	UpdateConfirmListener(SplashActivity splashActivity,
			String[] updateInfo) {
		this.splashActivity = splashActivity;
		this.updateInfo = updateInfo;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.log(splashActivity.getActivity().getClass(), "显示下载对话框,下载文件:" + updateInfo[1]);
		splashActivity. downloadApk(updateInfo[1]);
	}
}
