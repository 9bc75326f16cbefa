/*
 * Holds the login reply: user token, result code and message, plus nested SCORED, CONFIG and USER
 * records. fromJson hands each nested object to the fromJson of a freshly created instance, and
 * toJson calls each nested toJson. The nested types must therefore provide both methods.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_membercenter_api_UserLoginResponse")
public class com_cmall_membercenter_api_UserLoginResponse extends DataBaseModel {
	@Column(name = "scored")
	public SCORED scored;
	@Column(name = "user_token")
	public String user_token;
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "config")
	public CONFIG config;
	@Column(name = "resultMessage")
	public String resultMessage;
	@Column(name = "user")
	public USER user;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		if(object != null)
		{
			// Each nested object is created unconditionally, so scored, config and user are
			// non-null after parsing even when their keys are absent. In that case the nested
			// fromJson receives null.
			SCORED subItem0 = new SCORED();
			subItem0.fromJson(object.optJSONObject("scored"));
			this.scored = subItem0;
			this.user_token = object.optString("user_token");
			this.resultCode = object.optLong("resultCode");
			CONFIG subItem3 = new CONFIG();
			subItem3.fromJson(object.optJSONObject("config"));
			this.config = subItem3;
			this.resultMessage = object.optString("resultMessage");
			USER subItem5 = new USER();
			subItem5.fromJson(object.optJSONObject("user"));
			this.user = subItem5;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Nested records are written only when set. Plain fields go through put, which drops null
		// strings.
		if(this.scored !=null){
			localItemObject.put("scored", this.scored.toJson());
		}
		localItemObject.put("user_token", this.user_token);
		localItemObject.put("resultCode", this.resultCode);
		if(this.config !=null){
			localItemObject.put("config", this.config.toJson());
		}
		localItemObject.put("resultMessage", this.resultMessage);
		if(this.user !=null){
			localItemObject.put("user", this.user.toJson());
		}
		return localItemObject;
	}
}
