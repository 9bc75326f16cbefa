/*
 * Parses and rebuilds a reply made of a result code, a message and a nested CONFIG object.
 * fromJson hands the nested part to CONFIG.fromJson, and toJson hands it to CONFIG.toJson. The
 * keys inside "config" are therefore decided by CONFIG rather than by this class.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingSwitchPushApiResponse")
public class com_cmall_newscenter_api_SettingSwitchPushApiResponse extends DataBaseModel {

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
		// optJSONObject returns null when "config" is absent or is not an object. A new CONFIG is
		// still created and given that value, so config is non-null after any parse that reaches
		// this point.
		JSONObject configObject = jsonObject.optJSONObject("config");
		CONFIG configItem0 = new CONFIG();
		configItem0.fromJson(configObject);
		config = configItem0;
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);

		// This check covers a config that was never parsed or that a caller set to null; in that
		// case the "config" key is left out.
		if (config != null) {
			localItemObject.put("config", config.toJson());
		}

		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}
}
