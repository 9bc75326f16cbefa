/*
 * Carries four scalar request fields: platform, token, UUID and version. Each one maps between a
 * JSON key and a table column of the same name. fromJson and toJson use the same key set, so a
 * parsed instance serializes back to the same shape.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingUpdatePushApiRequest")
public class com_cmall_newscenter_api_SettingUpdatePushApiRequest extends DataBaseModel {

	@Column(name = "platform")
	public String platform;
	@Column(name = "token")
	public String token;
	@Column(name = "UUID")
	public String UUID;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null input returns before any assignment, so earlier values stay in place.
		if (jsonObject == null) {
			return;
		}
		// An absent string key gives the empty string, and an absent or non-numeric version gives
		// 0.
		platform = jsonObject.optString("platform");
		token = jsonObject.optString("token");
		UUID = jsonObject.optString("UUID");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("platform", platform);
		localItemObject.put("token", token);
		// A null platform, token or UUID is omitted, because JSONObject.put drops keys whose value
		// is null.
		localItemObject.put("UUID", UUID);
		localItemObject.put("version", version);

		return localItemObject;
	}
}
