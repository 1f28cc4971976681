/*
 * Enter button of the welcome pages. It records that the first launch is done, so navigateNext
 * goes straight to HomeActivity next time, then opens HomeActivity.
 */
package com.selratec.apps;

import android.content.Intent;
import android.view.View;

class WelcomeEnterListener implements View.OnClickListener {
	final WelcomeActivity welcomeActivity;
	
	WelcomeEnterListener(WelcomeActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}
	@Override
	public void onClick(View v) {
		welcomeActivity.spUtil.setFirstLaunch(false);
		welcomeActivity.startActivity(new Intent(welcomeActivity.getApplicationContext(),HomeActivity.class));
		welcomeActivity.finish();
	}
}
