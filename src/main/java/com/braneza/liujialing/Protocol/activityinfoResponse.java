/*
 * Response carrying resultCode, resultMessage and an ACTIVITY. fromJson reads the result fields
 * with opt getters and always replaces activity with a new ACTIVITY parsed from the "activity"
 * object. toJson nests that object's JSON whenever activity is set.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="activityinfoResponse")
public class activityinfoResponse extends DataBaseModel{

	@Column(name = "resultCode")
	public long resultCode;
	@Column(name = "resultMessage")
	public String resultMessage;
	@Column(name = "activity")
	public ACTIVITY activity;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			resultCode = jsonObject.optLong("resultCode");
			resultMessage = jsonObject.optString("resultMessage");
			// optJSONObject gives null if "activity" is missing or not an object, and that null is
			// what ACTIVITY.fromJson receives.
			ACTIVITY obj_activity = new ACTIVITY();
			obj_activity.fromJson(jsonObject.optJSONObject("activity"));
			activity = obj_activity;
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		itemObject.put("resultCode", resultCode);
		itemObject.put("resultMessage", resultMessage);
		if (activity != null) {
			itemObject.put("activity", activity.toJson());
		}

		return itemObject;
	}

}
