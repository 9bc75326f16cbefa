/*
 * Converts a request holding only a version integer to and from JSON, using the same key in both
 * directions.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_ShareColumnApiRequest")
public class com_cmall_newscenter_api_ShareColumnApiRequest extends DataBaseModel {

	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// An absent or non-numeric version becomes 0; a null input skips this line and keeps the
		// old value.
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("version", version);

		return localItemObject;
	}
}
