/*
 * Maps the store request, a feed string plus version, to and from JSON, using the same keys in
 * both directions.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationStoreApiRequest")
public class com_cmall_newscenter_api_InforMationStoreApiRequest extends DataBaseModel {
	@Column( name = "feed")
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
		// A null feed produces no "feed" key, since org.json removes keys whose value is null.
		localItemObject.put("feed", feed);
		localItemObject.put("version", version);
	
		return localItemObject;
	}
}
