/*
 * Converts a request holding only a version integer to and from JSON under the key "version".
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_TopRankingApiRequest")
public class com_cmall_newscenter_api_TopRankingApiRequest extends DataBaseModel {

	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// A missing or non-numeric value gives 0; a null input leaves version untouched.
		version = jsonObject.optInt("version");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("version", version);

		return localItemObject;
	}
}
