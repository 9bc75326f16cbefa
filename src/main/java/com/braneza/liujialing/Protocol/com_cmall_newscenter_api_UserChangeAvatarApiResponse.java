/*
 * Parses and rebuilds a reply that carries a result code and a message plus two nested objects,
 * SCORED and USER. Each nested part is parsed by its own fromJson and written by its own toJson,
 * so the keys inside them are set by those types.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_UserChangeAvatarApiResponse")
public class com_cmall_newscenter_api_UserChangeAvatarApiResponse extends DataBaseModel {

	@Column(name = "scored")
	public SCORED scored;
	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;
	@Column(name = "user")
	public USER user;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// Both nested objects are created even when their keys are missing, and the nested
		// fromJson then receives null. After a completed parse, scored and user are both non-null.
		JSONObject scoredObject = jsonObject.optJSONObject("scored");
		SCORED scoredItem0 = new SCORED();
		scoredItem0.fromJson(scoredObject);
		scored = scoredItem0;
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
		// The user is parsed last, so a JSONException from USER.fromJson leaves the fields read
		// before it already updated.
		JSONObject userObject = jsonObject.optJSONObject("user");
		USER userItem0 = new USER();
		userItem0.fromJson(userObject);
		user = userItem0;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// Each nested object is written only when its field is non-null. That holds after
		// fromJson, so the keys are missing only when a caller has set the fields to null.
		if (scored != null) {
			localItemObject.put("scored", scored.toJson());
		}

		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);

		if (user != null) {
			localItemObject.put("user", user.toJson());
		}

		return localItemObject;
	}
}
