/*
 * Decodes the reply to a store request: a faved int, a SCORED block, a result code, fav_count and
 * a message. fromJson reads each plain field with an opt getter, so absent keys become 0 or an
 * empty string. The nested block goes through SCORED's own fromJson and toJson.
 */
package com.braneza.liujialing.Protocol;

import com.external.activeandroid.DataBaseModel;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "com_cmall_newscenter_api_InforMationStoreApiResponse")
public class com_cmall_newscenter_api_InforMationStoreApiResponse extends DataBaseModel {
	
	@Column(name = "faved")
	public int faved;
	
	@Column(name = "scored")
	public SCORED scored;
	
	@Column(name = "resultCode")
	public long resultCode;
	
	@Column(name = "fav_count")
	public int fav_count;
	
	@Column(name = "resultMessage")
	public String resultMessage;


	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		// Read before the SCORED block; the order of reads has no effect, since each key is looked
		// up on its own.
		faved = jsonObject.optInt("faved");
		
		// A new SCORED is always assigned, even for a reply without "scored", and SCORED.fromJson
		// then receives null. Any earlier value in the field is replaced.
		SCORED subScored = new SCORED();
		subScored.fromJson(jsonObject.optJSONObject("scored"));
		scored = subScored;
		
		resultCode = jsonObject.optLong("resultCode");
		fav_count = jsonObject.optInt("fav_count");
		resultMessage = jsonObject.optString("resultMessage");
		
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("faved", faved);
		// Only a scored left null by code that built the object by hand is left out here.
		if (scored != null) {
			localItemObject.put("scored", scored.toJson());
		}
		localItemObject.put("resultCode", resultCode);
		localItemObject.put("fav_count", fav_count);
		localItemObject.put("resultMessage", resultMessage);
	
		return localItemObject;
	}
}
