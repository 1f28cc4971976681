/*
 * Writes debug log lines tagged either by a class's simple name or by a given tag.
 */
package com.selratec.util;

import android.util.Log;

public class Logger {

	public static void log(Class<?> cls, String msg) {
		Log.d(cls.getSimpleName(), msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
