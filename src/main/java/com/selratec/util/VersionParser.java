package com.selratec.util;

import com.selratec.bean.VersionBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser {

	// the upgrade answer as a VersionBean, or null when it can't be read
	public static VersionBean parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			VersionBean vb = new VersionBean();
			vb.is_force_update = obj.optString("is_force_update", "0");
			vb.new_code = obj.optString("new_code", "0");
			vb.desc = obj.optString("desc");
			vb.up_url = obj.optString("up_url");
			return vb;
		} catch (JSONException e) {
			return null;
		}
	}
}
