/*
 * Decodes the reply to a like request: a SCORED block, an int liked, a result code and a message.
 * fromJson reads each with an opt getter so missing keys become defaults, and toJson writes the
 * same keys back. scored is written only when it is non-null.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationLikeApiResponse")
public class com_cmall_newscenter_api_InforMationLikeApiResponse extends DataBaseModel {
	
	@Column(name = "scored")
	public SCORED scored;
	
	/**
	 * Stored as the raw int from the reply; the code gives no meaning to particular values. A
	 * missing key reads as 0.
	 */
	@Column(name = "liked")
	public int liked;
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "resultMessage")
	public String resultMessage;

	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		
		// SCORED is created and filled before any other field, and its fromJson gets null when
		// "scored" is absent. Because a fresh object is assigned either way, the field is non-null
		// after decoding.
		SCORED subScored = new SCORED();
		subScored.fromJson(jsonObject.optJSONObject("scored"));
		scored = subScored;
		liked = jsonObject.optInt("liked");
		resultCode = jsonObject.optLong("resultCode");
		resultMessage = jsonObject.optString("resultMessage");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// Guards against a scored left null by code that built this object without calling
		// fromJson.
		if (scored != null) {
			localItemObject.put("scored", scored.toJson());
		}
		localItemObject.put("liked", liked);
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("resultMessage", resultMessage);
	
		return localItemObject;
	}
	
}
