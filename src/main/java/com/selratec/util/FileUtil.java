/*
 * String and Uri helpers: a null-or-empty test, and the lookup of the file path behind a Uri
 * through the content resolver's _data column.
 */
package com.selratec.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	// the file system path behind a file or media content Uri, or null
	public static String getRealPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A Uri of any other scheme, such as file, gives its path part without a query.
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "_data" }, null, null, null);
		// A null cursor or an answer with no rows leaves the result null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
