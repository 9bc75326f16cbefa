/*
 * Holds a result code and a result message, and copies them between a JSONObject and two
 * same-named table columns. fromJson reads the keys into the fields, and toJson builds a new
 * JSONObject from those fields.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_SettingFeedBackApiResponse")
public class com_cmall_newscenter_api_SettingFeedBackApiResponse extends DataBaseModel {

	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null input returns early, so both fields keep the values they had before the call.
		if (jsonObject == null) {
			return;
		}
		// Missing keys give 0 and the empty string, so parsing {} yields resultCode 0 and
		// resultMessage "".
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);
		// If resultMessage is null, JSONObject.put removes the key, so the output then has only
		// resultCode.
		localItemObject.put("resultMessage", resultMessage);

		return localItemObject;
	}
}
