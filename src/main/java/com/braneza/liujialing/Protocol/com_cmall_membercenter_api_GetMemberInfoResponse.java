/*
 * Holds a result code, a message and a nested USER record. fromJson builds the USER from the
 * nested object, and toJson writes it back through USER.toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_membercenter_api_GetMemberInfoResponse")
public class com_cmall_membercenter_api_GetMemberInfoResponse extends DataBaseModel {
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;
	@Column(name = "user")
	public USER user;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		if(object != null)
		{
			this.resultCode = object.optLong("resultCode");
			this.resultMessage = object.optString("resultMessage");
			// A new USER is created even when the user key is missing; its fromJson then receives
			// null. After parsing, this field is therefore never null.
			USER subItem = new USER();
			subItem.fromJson(object.optJSONObject("user"));
			this.user = subItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", this.resultCode);
		localItemObject.put("resultMessage", this.resultMessage);
		// The key is skipped only when user was never set.
		if(this.user !=null){
		localItemObject.put("user", this.user.toJson());
		}
		return localItemObject;
	}
}
