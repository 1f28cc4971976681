/*
 * Posted with a delay by VersionCheckTask; when it runs, the splash screen moves on through
 * navigateNext.
 */
package com.selratec.apps;

class SplashNavigateRunnable implements Runnable {
	final SplashActivity splashActivity;
	
	SplashNavigateRunnable(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}
	
	@Override
	public void run() {
		splashActivity.navigateNext();
	}
}
