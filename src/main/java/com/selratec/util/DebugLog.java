/*
 * Writes a message to the Android debug log under one fixed tag.
 */
package com.selratec.util;

import android.util.Log;

public class DebugLog {

	public static void log(String msg) {
		Log.d("DebugLog", msg);
	}
}
