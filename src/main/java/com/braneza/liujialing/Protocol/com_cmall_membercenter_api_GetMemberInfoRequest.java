/*
 * Carries a user string and a version, stored as a table row and mapped to the JSON keys user and
 * version.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_membercenter_api_GetMemberInfoRequest")
public class com_cmall_membercenter_api_GetMemberInfoRequest extends DataBaseModel {
	@Column(name = "user")
	public String user;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		// With null input nothing changes. A missing user becomes an empty string and a missing
		// version becomes 0.
		if(object != null)
		{
			this.user = object.optString("user");
			this.version = object.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("user", this.user);
		localItemObject.put("version", this.version);
		return localItemObject;
	}
}
