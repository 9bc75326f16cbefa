/*
 * Decodes the reply to a share request: the shared flag as an int, a SCORED block, share_count, a
 * result code and a message. Plain fields come from opt getters with 0 or empty-string defaults.
 * The nested block goes through SCORED.fromJson and SCORED.toJson, and toJson writes the same five
 * keys.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationShareApiResponse")
public class com_cmall_newscenter_api_InforMationShareApiResponse extends DataBaseModel {
	
	/**
	 * Kept as a raw int; a missing key decodes to 0, which cannot be told apart from an explicit
	 * 0.
	 */
	@Column(name = "shared")
	public int shared;
	
	@Column(name = "scored")
	public SCORED scored;
	
	@Column(name = "share_count")
	public int share_count;
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "resultMessage")
	public String resultMessage;
	

	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		shared = jsonObject.optInt("shared");
		
		// The SCORED is built even when the reply has no "scored" key, in which case its fromJson
		// gets null. That way the field is non-null for callers after decoding.
		SCORED subScored = new SCORED();
		subScored.fromJson(jsonObject.optJSONObject("scored"));
		scored = subScored;
		
		share_count = jsonObject.optInt("share_count");
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("shared", shared);
		if (scored != null) {
			localItemObject.put("scored", scored.toJson());
		}
		// Written even when it is 0, so a decoded reply always round-trips with a "share_count"
		// key.
		localItemObject.put("share_count", share_count);
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);
	
		return localItemObject;
	}
	
}
