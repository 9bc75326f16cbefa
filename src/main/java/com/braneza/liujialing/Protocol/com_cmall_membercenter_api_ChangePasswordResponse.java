/*
 * Holds the result code and message returned after a password change. The two fields are mapped to
 * a database table and are read from or written to a JSON object under the same two keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_membercenter_api_ChangePasswordResponse")
public class com_cmall_membercenter_api_ChangePasswordResponse extends DataBaseModel {
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		// A null object leaves both fields as they were. Missing keys give a code of 0 and an
		// empty message.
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
