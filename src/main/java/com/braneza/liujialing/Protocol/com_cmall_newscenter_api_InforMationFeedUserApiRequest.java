/*
 * Request that embeds a whole FEED object, not just a string, alongside version. It is read and
 * written through FEED.fromJson and FEED.toJson, with version handled directly.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationFeedUserApiRequest")
public class com_cmall_newscenter_api_InforMationFeedUserApiRequest extends DataBaseModel {
	
	@Column(name = "feed")
	public FEED feed;
	
	@Column(name = "version")
	public int version;
	
	

	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		// Always assigns a new FEED, replacing any earlier one. If "feed" is absent or is not an
		// object, optJSONObject passes null to FEED.fromJson.
		FEED subFeed = new FEED();
		subFeed.fromJson(jsonObject.optJSONObject("feed"));
		feed = subFeed;
		version = jsonObject.optInt("version");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Skipped when feed is null, so a request built in code without a feed serializes to just
		// {"version": n}.
		if (feed != null) {
			localItemObject.put("feed", feed.toJson());
		}
		localItemObject.put("version", version);
	
		return localItemObject;
	}
	
}
