/*
 * Carries the nickname, login name, client source, password, verify code and version for
 * registration. The fields are stored as a table row and converted to and from JSON with matching
 * keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_membercenter_api_UserReginsterRequest")
public class com_cmall_membercenter_api_UserReginsterRequest extends
		DataBaseModel {
	@Column(name = "nickname")
	public String nickname;
	@Column(name = "login_name")
	public String login_name;
	@Column(name = "client_source")
	public String client_source;
	@Column(name = "password")
	public String password;
	@Column(name = "verify_code")
	public String verify_code;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		// Only a non-null object is read. Each absent string becomes empty and an absent version
		// becomes 0, so a round trip turns null strings into empty ones.
		if (object != null) {
			this.nickname = object.optString("nickname");
			this.login_name = object.optString("login_name");
			this.client_source = object.optString("client_source");
			this.password = object.optString("password");
			this.verify_code = object.optString("verify_code");
			this.version = object.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Fields that are still null are left out because put removes the key for a null value.
		// Version is a primitive and is always written.
		localItemObject.put("nickname", this.nickname);
		localItemObject.put("login_name", this.login_name);
		localItemObject.put("client_source", this.client_source);
		localItemObject.put("password", this.password);
		localItemObject.put("verify_code", this.verify_code);
		localItemObject.put("version", this.version);
		return localItemObject;
	}
}
