/*
 * Tests the welcome guide and the login screen under Robolectric. The guide's two pages move a
 * green dot and show the enter button only on the last page; the button records that the first
 * launch is over and opens home. The login screen returns the trimmed phone extra as its result.
 */
package com.selratec.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {

	/**
	 * Only the dot at index green may use cursor_lv and every other dot cursor_hui, judged by the
	 * resource each drawable was made from.
	 */
	private static void assertDots(WelcomeActivity welcome, int green) {
		for (int i = 0; i < welcome.dots.length; i++) {
			assertEquals(i == green ? R.drawable.cursor_lv : R.drawable.cursor_hui,
					shadowOf(welcome.dots[i].getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void guidePagesThenEntersHome() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_top);
		assertEquals(2, pager.getAdapter().getCount());
		assertDots(welcome, 0);
		assertEquals(View.INVISIBLE, welcome.enterButton.getVisibility());

		pager.setCurrentItem(1);
		assertDots(welcome, 1);
		assertEquals(View.VISIBLE, welcome.enterButton.getVisibility());
		pager.setCurrentItem(0);
		assertDots(welcome, 0);
		assertEquals(View.INVISIBLE, welcome.enterButton.getVisibility());

		pager.setCurrentItem(1);
		welcome.enterButton.performClick();
		assertFalse(welcome.spUtil.isFirstLaunch());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	/**
	 * Starts LoginActivity with the phone extra, presses login and returns the wancheng extra of
	 * its result; the field must first show the phone untrimmed.
	 */
	private static String login(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("phone", phone)).setup().get();
		assertEquals(phone, login.phoneInput.getText().toString());
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		return shadowOf(login).getResultIntent().getStringExtra("wancheng");
	}

	@Test
	public void loginReturnsTheTrimmedPhone() {
		// Spaces around the phone are cut from the result, and an empty phone still finishes with
		// RESULT_OK.
		assertEquals("13800000000", login(" 13800000000 "));
		assertEquals("", login(""));
	}
}
