/*
 * Decodes the details reply: result code, result message and one FEED built by FEED.fromJson.
 * toJson reverses the steps, writing "feed" only when the field is set, and writes the other two
 * fields always.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class com_cmall_newscenter_api_InforMationFeedDetailsApiResponse extends DataBaseModel {
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "resultMessage")
	public String resultMessage;
	
	@Column(name = "feed")
	public FEED feed;


	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
		
		// The FEED is created whether or not "feed" is present, so readers of the field get a
		// non-null object. When the key is missing or is not an object, FEED.fromJson receives
		// null.
		FEED subFeed = new FEED();
		subFeed.fromJson(jsonObject.optJSONObject("feed"));
		feed = subFeed;
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);
		if (feed != null) {
			localItemObject.put("feed", feed.toJson());
		}
		return localItemObject;
	}
}
