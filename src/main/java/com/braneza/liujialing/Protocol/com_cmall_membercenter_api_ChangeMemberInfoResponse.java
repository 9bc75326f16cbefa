/*
 * Response holding a result code and message plus a SCORED and a USER. fromJson always builds both
 * nested objects, and toJson nests their JSON whenever they are set.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="com_cmall_membercenter_api_ChangeMemberInfoResponse")
public class com_cmall_membercenter_api_ChangeMemberInfoResponse extends DataBaseModel{

	@Column(name = "scored")
	public SCORED scored;
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;
	@Column(name = "user")
	public USER user;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			// SCORED.fromJson and USER.fromJson both ignore null, so a missing "scored" or "user"
			// still leaves a default-filled instance, and toJson will then emit both objects.
			SCORED obj_scored = new SCORED();
			obj_scored.fromJson(jsonObject.optJSONObject("scored"));
			scored = obj_scored;
			resultCode = jsonObject.optLong("resultCode");
			resultMessage = jsonObject.optString("resultMessage");
			USER obj_user = new USER();
			obj_user.fromJson(jsonObject.optJSONObject("user"));
			user = obj_user;
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		if (scored != null) {
			itemObject.put("scored", scored.toJson());
		}
		itemObject.put("resultCode", resultCode);
		itemObject.put("resultMessage", resultMessage);
		if (user != null) {
			itemObject.put("user", user.toJson());
		}

		return itemObject;
	}

}
