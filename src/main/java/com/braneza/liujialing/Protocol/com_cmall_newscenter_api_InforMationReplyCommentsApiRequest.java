/*
 * Maps the request to reply to a comment: the reply text, the feed string, the comment string and
 * version. The four keys are read with defaults by fromJson and written back in the same order by
 * toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationReplyCommentsApiRequest")
public class com_cmall_newscenter_api_InforMationReplyCommentsApiRequest extends DataBaseModel {
	
	@Column(name = "text")
	public String text;
	
	@Column(name = "feed")
	public String feed;
	
	/**
	 * Kept as a plain string, unlike the responses, which hold a decoded COMMENT object.
	 */
	@Column(name = "comment")
	public String comment;

	
	@Column(name = "version")
	public int version;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		text = jsonObject.optString("text");
		feed = jsonObject.optString("feed");
		comment = jsonObject.optString("comment");
		version = jsonObject.optInt("version");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Each string that is null is left out of the JSON, since org.json drops keys put with
		// null. A request with no text therefore carries no "text" key.
		localItemObject.put("text", text);
		localItemObject.put("feed", feed);
		localItemObject.put("comment", comment);
		localItemObject.put("version", version);
	
		return localItemObject;
	}
	

}
