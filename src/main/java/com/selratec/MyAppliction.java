/*
 * Keeps the running Application in a static field for getInstance, builds the one shared SpUtil
 * and starts JPush as the app process starts.
 */
package com.selratec;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.selratec.util.SpUtil;

public class MyAppliction extends Application {

	private static MyAppliction instance;
	private SpUtil spUtil;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		spUtil = new SpUtil(this);
		JPushInterface.init(this);
	}

	public static MyAppliction getInstance() {
		return instance;
	}

	public SpUtil getSpUtil() {
		return spUtil;
	}
}
