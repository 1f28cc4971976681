/*
 * Login button handler. It trims the typed phone number, returns it to the caller under the
 * "wancheng" extra with RESULT_OK, and finishes LoginActivity.
 */
package com.selratec.apps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity loginActivity;
	LoginClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	@Override
	public void onClick(View v) {
		String phone = loginActivity.phoneInput.getText().toString().trim();  
		loginActivity.setResult(Activity.RESULT_OK,(new Intent()).putExtra("wancheng", phone));  
		loginActivity.getActivity().finish();
	}
}
