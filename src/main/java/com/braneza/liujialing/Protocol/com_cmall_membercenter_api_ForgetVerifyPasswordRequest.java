/*
 * Carries the login name, verify code, client source and version, converted field by field to and
 * from JSON under identical keys. Feeding the output of toJson back into fromJson restores every
 * field, except that strings which were null come back empty.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码Request
 */
public class com_cmall_membercenter_api_ForgetVerifyPasswordRequest extends
		DataBaseModel {
	@Column(name = "login_name")
	public String login_name;
	@Column(name = "verify_code")
	public String verify_code;
	@Column(name = "client_source")
	public String client_source;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		// Null input keeps the current values, and a missing version reads as 0.
		if (object != null) {
			this.login_name = object.optString("login_name");
			this.verify_code = object.optString("verify_code");
			this.client_source = object.optString("client_source");
			this.version = object.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("login_name", this.login_name);
		localItemObject.put("verify_code", this.verify_code);
		localItemObject.put("client_source", this.client_source);
		localItemObject.put("version", this.version);
		return localItemObject;
	}
}
