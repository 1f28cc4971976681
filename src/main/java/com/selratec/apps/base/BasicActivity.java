/*
 * Gives activities the app's MyAppliction once onCreate has run, and offers initialize(), which
 * runs the subclass's view, data and listener setup in that order; listener setup may be left
 * empty.
 */
package com.selratec.apps.base;

import android.app.Activity;
import android.os.Bundle;

import com.selratec.MyAppliction;

public abstract class BasicActivity extends Activity {

	protected MyAppliction application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyAppliction) getApplication();
	}

	// called by subclasses once their content view is set
	protected void initialize() {
		initViews();
		initData();
		initListeners();
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected void initListeners() {
	}

	protected abstract Activity getActivity();
}
