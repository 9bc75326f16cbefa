/*
 * Carries the request for one page of comments on a feed item. fromJson fills feed, paging and
 * version from a JSON object, and toJson writes them back under the same keys. Both directions
 * hand the nested paging part to PAGING's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationCommentApiRequest")
public class com_cmall_newscenter_api_InforMationCommentApiRequest extends DataBaseModel {
	
	@Column(name = "feed")
	public String feed;
	
	@Column(name = "paging")
	public PAGING paging;
	
	@Column(name = "version")
	public int version;
	
	
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		feed = jsonObject.optString("feed");
		// A PAGING is built even when "paging" is missing, so after fromJson the field is
		// non-null. In that case optJSONObject gives null and PAGING.fromJson receives it.
		PAGING subPaging = new PAGING();
		subPaging.fromJson(jsonObject.optJSONObject("paging"));
		paging = subPaging;
		version = jsonObject.optInt("version");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// In org.json, putting a null value removes the key, so a null feed is left out of the
		// output.
		localItemObject.put("feed", feed);
		if (paging != null) {
			localItemObject.put("paging", paging.toJson());
		}
		localItemObject.put("version", version);
	
		return localItemObject;
	}
	

}
