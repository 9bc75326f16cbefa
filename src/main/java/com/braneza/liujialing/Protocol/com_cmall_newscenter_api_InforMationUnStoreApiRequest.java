/*
 * Maps the UnStore request, a feed string plus version, to and from JSON with the same two keys as
 * the store request.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationUnStoreApiRequest")
public class com_cmall_newscenter_api_InforMationUnStoreApiRequest extends DataBaseModel {
	
	@Column(name = "feed")
	public String feed;
	
	@Column(name="version")
	public int version;
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		// An absent "feed" becomes an empty string and an absent "version" becomes 0, so decoding
		// never fails on missing keys.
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
