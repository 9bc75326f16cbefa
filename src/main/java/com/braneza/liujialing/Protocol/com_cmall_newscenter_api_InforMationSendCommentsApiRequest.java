/*
 * Maps the request to post a comment on a feed: text, feed string and version. fromJson reads each
 * with a default, and toJson writes them back under the same keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationSendCommentsApiRequest")
public class com_cmall_newscenter_api_InforMationSendCommentsApiRequest extends DataBaseModel {
	
	@Column(name = "text")
	public String text;
	
	
	@Column(name = "feed")
	public String feed;
	
	
	@Column(name = "version")
	public int version;
	
	
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		// Missing string keys become empty strings and a missing version becomes 0. Decoding a
		// partial object therefore never throws.
		text = jsonObject.optString("text");
		feed = jsonObject.optString("feed");
		version = jsonObject.optInt("version");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("text", text);
		localItemObject.put("feed", feed);
		localItemObject.put("version", version);
	
		return localItemObject;
	}
	
}
