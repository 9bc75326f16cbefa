/*
 * Decodes the reply to a comment-list request: the paged block, a numeric result code and message,
 * and a list of COMMENT entries, each decoded by COMMENT.fromJson. toJson rebuilds the same shape,
 * so a decoded reply can be written back out. A missing string key reads as an empty string and a
 * missing number as 0.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationCommentApiResponse")
public class com_cmall_newscenter_api_InforMationCommentApiResponse extends DataBaseModel {
	
	@Column(name = "paged")
	public PAGED paged;
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "resultMessage")
	public String resultMessage;
	
	public ArrayList<COMMENT> comments  = new ArrayList<COMMENT>();
	
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		PAGED subPaged = new PAGED();
		subPaged.fromJson(jsonObject.optJSONObject("paged"));
		paged = subPaged;
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
		
		// A missing or non-array "comments" value leaves the list as it was. getJSONObject throws
		// JSONException on any element that is not an object, and by then the entries before it
		// have already been added.
		JSONArray subItemArray = jsonObject.optJSONArray("comments");
		if (subItemArray != null) {
			for (int i =0; i<subItemArray.length();i++) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				COMMENT subItem = new COMMENT();
				subItem.fromJson(subItemObject);
				comments.add(subItem);
			}
		}
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (paged != null) {
			localItemObject.put("paged", paged.toJson());
		}
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);
		// The array is always written, so an empty list gives "comments": [] rather than no key at
		// all.
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < comments.size(); i++) {
			COMMENT itemData = (COMMENT)comments.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("comments", itemJSONArray);
	
		return localItemObject;
	}
	

}
