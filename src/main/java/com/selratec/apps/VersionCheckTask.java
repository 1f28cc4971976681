/*
 * Asks the server in the background whether a newer version exists and acts on the answer on the
 * main thread. doInBackground posts the installed version as version_number to the URL in
 * params[0] and parses the reply into a VersionBean. handleVersionResult stores the force-update
 * flag and then shows the update dialog, or schedules navigation after 1500 ms when no update is
 * flagged or the result is null.
 */
package com.selratec.apps;

import android.os.AsyncTask;

import com.selratec.bean.VersionBean;
import com.selratec.util.HttpUtil;
import com.selratec.util.VersionParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class VersionCheckTask extends AsyncTask {
	final SplashActivity splashActivity;

	VersionCheckTask(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	protected VersionBean fetchVersion(String... params) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("version_number", params[1]));
		return VersionParser.parse(HttpUtil.post(params[0], args));
	}

	protected void handleVersionResult(VersionBean vb) {
		super.onPostExecute(vb);
		if (vb != null) {
			splashActivity.forceUpdate = vb.is_force_update;
			// Only the value "1" opens the update dialog; the description and URL go in the order
			// showUpdateDialog expects.
			if ("1".equals(vb.new_code)) {
				splashActivity.showUpdateDialog(vb.desc, vb.up_url);
			} else {
				splashActivity.handler.postDelayed(
						splashActivity.navigateRunnable, 1500);
			}
		} else {
			// the check failed: go on as without an update
			splashActivity.handler.postDelayed(
					splashActivity.navigateRunnable, 1500);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchVersion((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleVersionResult((VersionBean) result);
	}
}
