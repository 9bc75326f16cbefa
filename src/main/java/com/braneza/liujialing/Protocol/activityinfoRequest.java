/*
 * Request body with an activity string and an integer version. fromJson and toJson copy both under
 * the same keys, reading an absent activity as an empty string and an absent version as zero.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name="activityinfoRequest")
public class activityinfoRequest extends DataBaseModel{

	@Column(name = "activity")
	public String activity;
	@Column(name = "version")
	public int version;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			activity = jsonObject.optString("activity");
			version = jsonObject.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();

		itemObject.put("activity", activity);
		itemObject.put("version", version);

		return itemObject;
	}

}
