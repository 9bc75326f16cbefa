/*
 * Decodes the reply that returns a FEED together with a result code and message. fromJson and
 * toJson mirror each other key for key, and the nested feed goes through FEED's own methods. The
 * only asymmetry is the null check on feed in toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationFeedUserApiResponse")
public class com_cmall_newscenter_api_InforMationFeedUserApiResponse extends DataBaseModel {
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "feed")
	public FEED feed;
	
	@Column(name = "resultMessage")
	public String resultMessage;

	
	

	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		resultCode = jsonObject.optLong("resultCode");
		
		// A FEED is always built here, even for a reply with no "feed" key. That keeps the field
		// non-null after decoding, so later toJson calls will include the key.
		FEED subFeed = new FEED();
		subFeed.fromJson(jsonObject.optJSONObject("feed"));
		feed = subFeed;
		resultMessage = jsonObject.optString("resultMessage");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("resultCode", resultCode);
		// Only a feed set to null in code, not one that came from fromJson, is dropped from the
		// output.
		if (feed != null) {
			localItemObject.put("feed", feed.toJson());
		}
		localItemObject.put("resultMessage", resultMessage);
	
		return localItemObject;
	}
	

}
