/*
 * Shows only the fragment_welcome_two layout, inflated without attaching it to the container,
 * since the fragment manager adds the returned view itself.
 */
package com.selratec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selratec.R;

public class WelcomeFragmentTwo extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_welcome_two, container, false);
	}
}
