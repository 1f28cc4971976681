/*
 * Wraps the app's private "selratec" preferences. It holds a first-launch flag that reads true
 * until it is set, and a stored username and password; a non-empty username counts as logged in.
 */
package com.selratec.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

	private final SharedPreferences sp;

	public SpUtil(Context context) {
		sp = context.getSharedPreferences("selratec", Context.MODE_PRIVATE);
	}

	public boolean isFirstLaunch() {
		return sp.getBoolean("first_launch", true);
	}

	public void setFirstLaunch(boolean firstLaunch) {
		// commit writes synchronously, so the flag is stored before the caller goes on.
		sp.edit().putBoolean("first_launch", firstLaunch).commit();
	}

	public void saveLogin(String username, String password) {
		sp.edit().putString("username", username).putString("password", password).commit();
	}

	public boolean isLoggedIn() {
		return !FileUtil.isEmpty(getUsername());
	}

	public String getUsername() {
		return sp.getString("username", null);
	}

	public String getPassword() {
		return sp.getString("password", null);
	}
}
