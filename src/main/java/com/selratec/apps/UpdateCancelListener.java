/*
 * Cancel button of the update offer. An optional update ("0") lets the user into the app through
 * navigateNext; any other value closes the splash screen.
 */
package com.selratec.apps;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final SplashActivity splashActivity;
	
	UpdateCancelListener(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (splashActivity.forceUpdate.equals("0")) {
			splashActivity.navigateNext();
		} else {
			splashActivity.finish();
		}
	}
}
