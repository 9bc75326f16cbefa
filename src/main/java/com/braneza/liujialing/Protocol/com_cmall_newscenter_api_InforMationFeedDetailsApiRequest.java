/*
 * Maps a details request, the feed string plus version, to and from JSON. Unlike most of its
 * sibling requests, the class carries no @Table annotation.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cmall_newscenter_api_InforMationFeedDetailsApiRequest extends DataBaseModel {
	
	@Column(name = "feed")
	public String feed;
	
	@Column(name = "version")
	public int version;

	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		// optString turns a missing key into an empty string and optInt turns one into 0, so a
		// partial object still decodes without throwing.
		feed = jsonObject.optString("feed");
		version = jsonObject.optInt("version");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("feed", feed);
		localItemObject.put("version", version);
	
		return localItemObject;
	}

}
