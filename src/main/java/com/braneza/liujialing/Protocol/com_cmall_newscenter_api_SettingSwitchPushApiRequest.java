/*
 * Carries five scalar request fields: a push switch, a platform, a token, a UUID and a version.
 * Each field is copied one-to-one between a JSON key and a table column of the same name. fromJson
 * and toJson use identical key names, so an object read by fromJson serializes back under the same
 * keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingSwitchPushApiRequest")
public class com_cmall_newscenter_api_SettingSwitchPushApiRequest extends DataBaseModel {

	@Column(name = "push_switch")
	public int push_switch;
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
		// A null input skips every assignment and leaves all five fields unchanged.
		if (jsonObject == null) {
			return;
		}
		// optInt gives 0 when a key is absent or not numeric, so push_switch and version default
		// to 0. The three string fields default to the empty string.
		push_switch = jsonObject.optInt("push_switch");
		platform = jsonObject.optString("platform");
		token = jsonObject.optString("token");
		UUID = jsonObject.optString("UUID");
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("push_switch", push_switch);
		localItemObject.put("platform", platform);
		// A null string field is left out of the result, because JSONObject.put removes a key
		// whose value is null.
		localItemObject.put("token", token);
		localItemObject.put("UUID", UUID);
		localItemObject.put("version", version);

		return localItemObject;
	}
}
