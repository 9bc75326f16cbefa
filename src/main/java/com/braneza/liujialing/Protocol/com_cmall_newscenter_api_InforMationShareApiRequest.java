/*
 * Maps the share request, a feed string plus version, to and from JSON. Missing keys decode to
 * defaults, and toJson writes both keys back.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationShareApiRequest")
public class com_cmall_newscenter_api_InforMationShareApiRequest extends DataBaseModel {
	
	@Column(name = "feed")
	public String feed;
	
	@Column(name = "version")
	public int version;
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		feed = jsonObject.optString("feed");
		version = jsonObject.optInt("version");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// A null feed is omitted because org.json removes keys put with null; version is always
		// present.
		localItemObject.put("feed", feed);
		localItemObject.put("version", version);
	
		return localItemObject;
	}
	
}
