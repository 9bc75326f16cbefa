/*
 * Reads and writes a reply with a result code, a message and a nested CONFIG object. The nested
 * object is parsed and serialized through CONFIG's own fromJson and toJson. This class itself only
 * maps the two scalar keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingUpdatePushApiResponse")
public class com_cmall_newscenter_api_SettingUpdatePushApiResponse extends DataBaseModel {

	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "config")
	public CONFIG config;
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		resultCode = jsonObject.optLong("resultCode");
		// When "config" is missing or not an object, this yields null. A fresh CONFIG is still
		// built and assigned, so after parsing config is non-null.
		JSONObject configObject = jsonObject.optJSONObject("config");
		CONFIG configItem0 = new CONFIG();
		configItem0.fromJson(configObject);
		config = configItem0;
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);

		// The key is written only for a non-null config, such as one set to null directly by a
		// caller.
		if (config != null) {
			localItemObject.put("config", config.toJson());
		}

		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}
}
