/*
 * Small screen that puts the phone number from the "phone" extra into an editable field. Through
 * LoginClickListener on the login button, it returns the possibly edited number to the calling
 * activity as its result.
 */
package com.selratec.apps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.selratec.R;
import com.selratec.apps.base.BasicActivity;

public class LoginActivity extends BasicActivity {

	EditText phoneInput;
	@Override
	protected void initViews() {
		phoneInput = (EditText) findViewById(R.id.et_phone);
		
	}

	@Override
	protected void initData() {
		// Without the extra this is null, which leaves the field empty.
		String phone = getIntent().getStringExtra("phone");  
		phoneInput.setText(phone);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));
	
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initialize();
	}

}
