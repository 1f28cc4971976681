/*
 * First-launch introduction. A ViewPager shows two fixed fragments through FragmentListAdapter, a
 * row of dot images marks the current page, and an enter button leads on. On each page change,
 * WelcomePageChangeListener reads the package-visible fragments, dots and enterButton fields to
 * move the highlighted dot and to show the button only on the last page. WelcomeEnterListener
 * clears the first-launch flag before opening HomeActivity.
 */
package com.selratec.apps;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selratec.MyAppliction;
import com.selratec.R;
import com.selratec.adapter.FragmentListAdapter;
import com.selratec.fragment.WelcomeFragmentOne;
import com.selratec.fragment.WelcomeFragmentTwo;
import com.selratec.util.SpUtil;

import java.util.ArrayList;

public class WelcomeActivity extends FragmentActivity {

	private ViewPager viewPager;
	private LinearLayout dotContainer;
	ImageView dots[];
	ArrayList fragments;
	private FragmentListAdapter pagerAdapter;
	TextView enterButton;
	SpUtil spUtil;

	private void addDots() {
		// One dot per fragment, so dots[i] lines up with page i; the first dot starts highlighted
		// to match setCurrentItem(0).
		dots = new ImageView[fragments.size()];
		for (int i = 0; i < fragments.size(); i++) {
			dots[i] = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 10 pixels on the left and right of each dot, so neighbouring dots sit 20 pixels
			// apart.
			params.setMargins(10, 0, 10, 0);
			dots[i].setLayoutParams(params);
			if (i == 0)
				dots[i].setImageResource(R.drawable.cursor_lv);
			else
				dots[i].setImageResource(R.drawable.cursor_hui);
			dotContainer.addView(dots[i]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		spUtil = MyAppliction.getInstance().getSpUtil();

		dotContainer = (LinearLayout) findViewById(R.id.ll_home_dot);
		enterButton = (TextView) findViewById(R.id.tv_jrty);
		viewPager = (ViewPager) findViewById(R.id.vp_top);
		fragments = new ArrayList();
		fragments.add(new WelcomeFragmentOne());
		fragments.add(new WelcomeFragmentTwo());
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));

		// Runs after the fragments list is filled, because the dot count comes from its size.
		addDots();

		enterButton.setOnClickListener(new WelcomeEnterListener(this));
	}

}
