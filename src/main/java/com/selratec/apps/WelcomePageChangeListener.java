/*
 * Keeps the welcome screen's indicator in step with the pager. On each page selection it shows the
 * enter button only on the last page and highlights only the dot at the selected index.
 */
package com.selratec.apps;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.selratec.R;

public class WelcomePageChangeListener implements
		ViewPager.OnPageChangeListener {

	final WelcomeActivity welcomeActivity;

	public WelcomePageChangeListener(WelcomeActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With two fragments, selecting position 1 shows the button and position 0 hides it;
		// INVISIBLE keeps the button's space in the layout.
		if (position == welcomeActivity.fragments.size() - 1) {
			welcomeActivity.enterButton.setVisibility(View.VISIBLE);
		} else {
			welcomeActivity.enterButton.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < welcomeActivity.fragments.size(); i++) {
			if (position == i) {
				welcomeActivity.dots[i].setImageResource(R.drawable.cursor_lv);
			} else {
				welcomeActivity.dots[i].setImageResource(R.drawable.cursor_hui);
			}
		}

	}

}
