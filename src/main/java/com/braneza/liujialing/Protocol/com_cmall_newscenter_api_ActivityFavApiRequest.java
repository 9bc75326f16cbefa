/*
 * Carries an activity string and a version, stored as a table row and mapped to and from JSON
 * under the keys activity and version.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ActivityFavApiRequest")
public class com_cmall_newscenter_api_ActivityFavApiRequest extends DataBaseModel {

	@Column(name = "activity")
	public String activity;
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject object) throws JSONException {
		// Null input leaves both fields unchanged. A missing activity becomes an empty string and
		// a missing version becomes 0.
		if(object != null)
		{
			this.activity = object.optString("activity");
			this.version = object.optInt("version");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("activity", this.activity);
		localItemObject.put("version", this.version);
		return localItemObject;
	}
}
