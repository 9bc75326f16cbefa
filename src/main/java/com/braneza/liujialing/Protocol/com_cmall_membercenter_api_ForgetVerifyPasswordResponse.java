/*
 * Holds a result code and message, filled from a JSON object and written back under the same two
 * keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cmall_membercenter_api_ForgetVerifyPasswordResponse extends DataBaseModel{
	@Column(name="resultCode")
    public long resultCode;
	@Column(name="resultMessage")
    public String resultMessage;
	
	@Override
	public void fromJson(JSONObject object) throws JSONException {
		// Null input is a no-op. optLong reads a missing or non-numeric resultCode as 0.
		if(object != null)
		{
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
