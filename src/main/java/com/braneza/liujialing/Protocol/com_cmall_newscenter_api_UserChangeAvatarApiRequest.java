/*
 * Carries an avatar string and a version integer, each mapped between a JSON key and a table
 * column of the same name.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_UserChangeAvatarApiRequest")
public class com_cmall_newscenter_api_UserChangeAvatarApiRequest extends DataBaseModel {

	@Column(name = "avatar")
	public String avatar;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null input leaves avatar and version as they were.
		if (jsonObject == null) {
			return;
		}
		// A missing avatar gives the empty string, which toJson then writes back as "".
		avatar = jsonObject.optString("avatar");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("avatar", avatar);
		localItemObject.put("version", version);

		return localItemObject;
	}
}
