/*
 * Holds the result code and message of a forgotten-password reset, stored in a table and mapped to
 * and from JSON.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The table name leaves out Api, unlike the class name.
 */
@Table(name = "com_cmall_membercenter_api_ForgetPasswordResponse")
public class com_cmall_membercenter_api_ForgetPasswordApiResponse extends
		DataBaseModel {
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		// Absent keys give a code of 0 and an empty message, and null input is ignored.
		if (object != null) {
			this.resultCode = object.optLong("resultCode");
			this.resultMessage = object.optString("resultMessage");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", this.resultCode);
		localItemObject.put("resultMessage", this.resultMessage);
		return localItemObject;
	}
}
