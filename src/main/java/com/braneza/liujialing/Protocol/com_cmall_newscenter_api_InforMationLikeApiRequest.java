/*
 * Maps the like request, a feed string and a version number, to and from JSON. fromJson tolerates
 * missing keys, and toJson writes both keys back.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationLikeApiRequest")
public class com_cmall_newscenter_api_InforMationLikeApiRequest extends DataBaseModel {
	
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
		// A null feed disappears from the output because org.json removes a key put with null.
		// version is always written, as 0 if never set.
		localItemObject.put("feed", feed);
		localItemObject.put("version", version);
	
		return localItemObject;
	}
}
