/*
 * Reads and writes a reply holding a result code, a message and the nested SCORED and USER
 * objects. Nested parsing and output go through the nested types' own fromJson and toJson, while
 * this class maps only the scalar keys and the containers.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_UserChangeMobileApiResponse")
public class com_cmall_newscenter_api_UserChangeMobileApiResponse extends DataBaseModel {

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
		// optJSONObject returns null for a missing or non-object "scored", but a new SCORED is
		// still built and assigned. The same happens for "user", so neither field is null after
		// parsing.
		JSONObject scoredObject = jsonObject.optJSONObject("scored");
		SCORED scoredItem0 = new SCORED();
		scoredItem0.fromJson(scoredObject);
		scored = scoredItem0;
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
		// Reading the user comes after the scalars, so a failure inside USER.fromJson leaves
		// resultCode and resultMessage already set.
		JSONObject userObject = jsonObject.optJSONObject("user");
		USER userItem0 = new USER();
		userItem0.fromJson(userObject);
		user = userItem0;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		// The guards matter only for fields set to null outside fromJson; such fields produce no
		// key.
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
