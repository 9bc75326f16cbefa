/*
 * Carries the login name, client source, password and version for login. The fields are stored as
 * a table row and serialized to and from JSON with the same key names.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_membercenter_api_UserLoginRequest")
public class com_cmall_membercenter_api_UserLoginRequest extends DataBaseModel {
	
	@Column(name = "login_name")
	public String login_name;
	@Column(name = "client_source")
	public String client_source;
	@Column(name = "password")
	public String password;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		if(object != null)
		{
			// Each absent string key becomes an empty string and an absent version becomes 0. A
			// null object skips assignment entirely.
			this.login_name = object.optString("login_name");
			this.client_source = object.optString("client_source");
			this.password = object.optString("password");
			this.version = object.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("login_name", this.login_name);
		localItemObject.put("client_source", this.client_source);
		// A null password is left out of the output rather than written as JSON null.
		localItemObject.put("password", this.password);
		localItemObject.put("version", this.version);
		return localItemObject;
	}
}
