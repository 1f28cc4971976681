package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service SDK, which no registry here serves: it only
 * records that the app started it. No push service is reached and no message comes.
 */
public class JPushInterface {

	private static boolean started;

	public static void init(Context context) {
		started = true;
	}

	public static boolean isPushStopped(Context context) {
		return !started;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
